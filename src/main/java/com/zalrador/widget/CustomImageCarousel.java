/*
 * Wraps a ViewPager, built in code to fill the frame, whose adapter makes one ImageView page per
 * entry in urlList. fillDataByUrl replaces the list and stops auto paging. show() sets playing and
 * posts nextPage, which moves on one page and reposts itself every PAGE_INTERVAL. Detaching
 * removes the pending post but leaves playing set, so onAttachedToWindow resumes paging when the
 * view comes back.
 */
package com.zalrador.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：一页一张图，可左右滑动，show之后自动翻页，点击时回调图片的位置
 */
public class CustomImageCarousel extends FrameLayout {

    /**
     * Time each image stays before the next one, in milliseconds.
     */
    private static final long PAGE_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final List<String> urlList = new ArrayList<>();
    private final CarouselAdapter adapter = new CarouselAdapter();
    /**
     * The context Glide loads with; until fillDataByUrl sets it, the view's own context is used.
     */
    private Context imageContext;
    private int placeholderRes;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnItemClickListener onItemClickListener;
    /**
     * Whether auto paging should run; it survives detach, so reattaching restarts the paging.
     */
    private boolean playing;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run () {
            int count = adapter.getCount();
            // With zero or one image nothing moves and the runnable is not reposted, so paging
            // stops until show() is called again.
            if (playing && count > 1) {
                // Wraps from the last page to the first: with 4 images, item 3 goes to (3+1)%4 =
                // 0, with a smooth scroll.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                postDelayed(this, PAGE_INTERVAL);
            }
        }
    };

    public CustomImageCarousel (Context context) {
        this(context, null);
    }

    public CustomImageCarousel (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomImageCarousel (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
        addView(viewPager);
    }

    /**
     * The images are loaded with Glide, showing the placeholder until (or instead of, on failure)
     * the image. Starts again at the first image; show() starts the paging.
     */
    public void fillDataByUrl (Context context, List<String> urls, @DrawableRes int placeholderRes) {
        this.imageContext = context;
        this.placeholderRes = placeholderRes;
        // Stopped before the list changes, so a pending post cannot act on the old page count.
        stopPaging();
        urlList.clear();
        if (urls != null) {
            urlList.addAll(urls);
        }
        // Makes the pager ask the adapter for its count again and rebuild the pages.
        adapter.notifyDataSetChanged();
        // false jumps straight to the first image without animation.
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Shows the carousel and pages to the next image every few seconds while it is attached.
     */
    public void show () {
        setVisibility(VISIBLE);
        playing = true;
        // Removing first leaves exactly one pending post however often show() is called; otherwise
        // each call would start another chain and pages would advance faster.
        removeCallbacks(nextPage);
        postDelayed(nextPage, PAGE_INTERVAL);
    }

    private void stopPaging () {
        playing = false;
        removeCallbacks(nextPage);
    }

    public void setScaleType (ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        // Only pages that already exist are updated here; pages created later take the field in
        // instantiateItem.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setScaleType(scaleType);
            }
        }
    }

    /**
     * Position of the image on screen, 0 when there are none.
     */
    public int getCurrentIndex () {
        return viewPager.getCurrentItem();
    }

    public void setOnItemClickListener (OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow () {
        super.onAttachedToWindow();
        // Restarts a full interval instead of resuming whatever delay was left.
        if (playing) {
            removeCallbacks(nextPage);
            postDelayed(nextPage, PAGE_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow () {
        // Without this removal the runnable would keep reposting itself while the view is off
        // screen.
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    public interface OnItemClickListener {
        void onItemClick (CustomImageCarousel carouselView, int position);
    }

    private class CarouselAdapter extends PagerAdapter {

        @Override
        public int getCount () {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject (@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so an identity check is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem (@NonNull ViewGroup container, final int position) {
            // A new ImageView is made for every page, and destroyItem removes it, so no page view
            // is reused.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(scaleType);
            // position is captured when the page is made; every data change rebuilds all pages, so
            // it stays this page's index in urlList.
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(CustomImageCarousel.this, position);
                }
            });
            Context context = imageContext != null ? imageContext : getContext();
            Glide.with(context)
                    .load(urlList.get(position))
                    .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem (@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * Pages are rebuilt on every change, so new urls replace the old images.
         */
        @Override
        public int getItemPosition (@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
