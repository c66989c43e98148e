/*
 * Shows one course's detail screen and passes user actions to the presenter, which calls the View
 * methods back with loaded data. Setup binds the views, creates the presenter, wires the
 * hot-course and comment lists, then requests the detail for the "course-id" extra. Choosing a tab
 * shows one of four panels and reloads the hot courses or the comments when that panel opens. The
 * loaded Course is kept so the buy button can hand it to the order screen.
 */
package com.dalvarel.app.ui.course.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.base.BaseOnTabSelectedListener;
import com.dalvarel.app.data.Comment;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Share;
import com.dalvarel.app.ui.course.CourseItemAdapter;
import com.dalvarel.app.ui.course.share.CourseShareActivity;
import com.dalvarel.app.ui.order.check.OrderCheckActivity;
import com.dalvarel.app.ui.signin.SignInActivity;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.widget.share.BottomSharePanel;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity<CourseDetailContract.Presenter>
        implements CourseDetailContract.View {

    TextView tvTitle;
    TabLayout tabLayout;
    LinearLayout briefLayout;
    LinearLayout notesLayout;
    LinearLayout scoreLayout;
    LinearLayout coursesLayout;
    RelativeLayout rlPriceAndBuy;
    ImageView simpleDraweeView;
    TextView tvCourseTitle;
    RatingBar rbCourseRating;
    TextView tvCourseRating;
    TextView tvCourseSales;
    WebView tvCourseBrief;
    TextView tvPromotion;
    WebView tvNotice;
    RecyclerView recyclerView;
    RecyclerView rvComments;
    TextView tvPriceOrigin;
    TextView tvPrice;
    ImageView ivCollect;
    TextView tvTotalScore;
    TextView tvCountComments;
    ProgressBar pbRating5;
    ProgressBar pbRating4;
    ProgressBar pbRating3;
    ProgressBar pbRating2;
    ProgressBar pbRating1;

    private CourseItemAdapter courseAdapter;
    private CommentItemAdapter commentAdapter;
    private Course course;
    private String detailId;

    /**
     * Layout ids in tab order; changeTab compares them with the ids of tabViews, so entry i here,
     * the i-th tab and tabViews[i] must name the same panel.
     */
    private int[] tabIds = {R.id.ll_course_brief, R.id.ll_course_notes, R.id.ll_course_score, R.id.ll_courses};
    private View[] tabViews;

    @Override
    protected View onCreateContent(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_course_detail, container, false);
    }

    @Override
    protected void onContentViewCreated(@Nullable Bundle savedInstanceState) {
        // Must run first: it fills every view field used below, and tabViews further down reads
        // those fields.
        ButterKnife.bind(this);

        // the presenter registers itself with this view
        new CourseDetailPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());
        tvTitle.setText("课程详情");

        courseAdapter = new CourseItemAdapter(null);
        // A tapped hot course opens another detail screen with the same "course-id" extra this one
        // reads, so screens stack rather than reload in place.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            Course course = (Course) adapter.getItem(position);
            if (course != null) {
                Intent intent = new Intent(this, CourseDetailActivity.class);
                intent.putExtra("course-id", course.id);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(courseAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        tabViews = new View[]{briefLayout, notesLayout, scoreLayout, coursesLayout};

        tabLayout.addOnTabSelectedListener(new BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position indexes tabIds; for example the third tab (position 2) gives
                // ll_course_score.
                changeTab(tabIds[position]);
            }
        });

        commentAdapter = new CommentItemAdapter(null);
        rvComments.setAdapter(commentAdapter);
        rvComments.setLayoutManager(new LinearLayoutManager(this));
        // A bound method reference reads presenter at this point, so the presenter must already be
        // attached by the constructor call above.
        commentAdapter.setOnLoadMoreListener(presenter::loadMoreCommentList, rvComments);

        // The same "course-id" extra is kept for the collect and share calls, which send the id
        // rather than reading it from the loaded course.
        detailId = getIntent().getStringExtra("course-id");
        presenter.refreshDetail(detailId);
    }

    private void changeTab(int viewId) {
        rlPriceAndBuy.setVisibility(viewId != R.id.ll_courses ? View.VISIBLE : View.GONE);

        // Only the panel whose id equals viewId stays visible; the price and buy bar above is
        // hidden only for the hot-course panel.
        for (View view : tabViews) {
            view.setVisibility(viewId == view.getId() ? View.VISIBLE : View.GONE);
        }

        // 热门课程
        if (coursesLayout.getVisibility() == View.VISIBLE) {
            // A list is requested again every time its panel opens; opening the score panel calls
            // refreshCommentList, which clears the shown comments before loading.
            presenter.refreshHotCourses();
        }

        if (scoreLayout.getVisibility() == View.VISIBLE) {
            presenter.refreshCommentList();
        }
    }


    @Override
    public void showDetail(Course course) {
        this.course = course;
        tvCourseTitle.setText(course.name);
        DalvarelUtils.loadImageUrl(this, course.image, simpleDraweeView);
        String score = DalvarelUtils.formatRatingScore(course.replyCount.rating);
        tvCourseRating.setText(score);
        rbCourseRating.setRating(Float.parseFloat(score));
        rbCourseRating.setIsIndicator(true);
        tvCourseSales.setText("已售" + course.sales + "节");
        DalvarelUtils.loadHtmlData(tvCourseBrief, course.description);
        ivCollect.setImageResource(course.isCollected ?
                R.mipmap.mic_collected : R.mipmap.mic_collection);
        // INVISIBLE rather than GONE keeps the space of the promotion tag and of the original
        // price when the course has no promotion.
        tvPromotion.setVisibility(course.isPromotion() ? View.VISIBLE : View.INVISIBLE);

        DalvarelUtils.loadHtmlData(tvNotice, course.notice);
        tvPriceOrigin.setVisibility(course.isPromotion() ? View.VISIBLE : View.INVISIBLE);
        tvPrice.setText(course.getTrimPrice());
        // The <s> tag draws the original price struck through.
        tvPriceOrigin.setText(Html.fromHtml("<s>￥" + course.getTrimOtPrice() + "</s>"));

        // 评分
        tvTotalScore.setText(course.replyCount.rating);
        tvCountComments.setText("(" + course.replyCount.count + "条)");

        // Multiplying by 1. forces double division, so each bar gets the percentage of ratings
        // with that many stars; for example 3 five-star ratings out of 8 gives 0.375 times 100 =
        // 37.5, which rounds to 38.
        pbRating5.setProgress((int) Math.round(course.replyCount.countStar5 * 1. / course.replyCount.count * 100));
        pbRating4.setProgress((int) Math.round(course.replyCount.countStar4 * 1. / course.replyCount.count * 100));
        pbRating3.setProgress((int) Math.round(course.replyCount.countStar3 * 1. / course.replyCount.count * 100));
        pbRating2.setProgress((int) Math.round(course.replyCount.countStar2 * 1. / course.replyCount.count * 100));
        pbRating1.setProgress((int) Math.round(course.replyCount.countStar1 * 1. / course.replyCount.count * 100));
    }

    @Override
    public void showHotCourses(List<Course> courses) {
        // A null list becomes empty so replaceData always receives a list and still clears earlier
        // courses.
        courses = courses == null ? new ArrayList<>(0) : courses;
        courseAdapter.replaceData(courses);
    }

    void onClickCollect() {
        // Passes the id taken from the intent; the presenter chooses collect or uncollect from the
        // course it loaded itself.
        presenter.collectOrUnCollect(detailId);
    }

    void onClickBuy() {
        // Clicks before the detail arrives are ignored, since the order screen is given the whole
        // Course.
        if (course == null) {
            return;
        }
        if (DalvarelInjection.provideDalvarelDataSource().isLoggedIn()) {
            Intent intent = new Intent(this, OrderCheckActivity.class);
            intent.putExtra("course-item-data", course);
            startActivity(intent);
        } else {
            // A signed-out user is sent to sign in instead, and nothing is bought until buy is
            // pressed again.
            startActivity(new Intent(this, SignInActivity.class));
        }
    }

    @Override
    public void clearCommentList() {
        commentAdapter.replaceData(new ArrayList<>(0));
    }

    @Override
    public void showCommentList(List<Comment> list, boolean isEnd) {
        // isEnd tells the load-more footer to stop asking for pages; otherwise it is reset for the
        // next request. The page is then appended to the rows already shown, so clearCommentList
        // must run before a fresh load.
        if (isEnd) {
            commentAdapter.loadMoreEnd();
        } else {
            commentAdapter.loadMoreComplete();
        }
        commentAdapter.addData(list);
    }

    void onClickShare() {
        Intent intent = new Intent(this, CourseShareActivity.class);
        intent.putExtra("course-id", detailId);
        startActivity(intent);
    }

    @Override
    public void showSharePanel(Share share) {
        // Shown when the presenter's share call returns; the share click above instead opens a
        // separate screen with the course id.
        BottomSharePanel sharePanel = new BottomSharePanel();
        sharePanel.setShare(share);
        sharePanel.show(getSupportFragmentManager(), "share-panel");
    }


    void onClickBack() {
        onBackPressed();
    }
}
