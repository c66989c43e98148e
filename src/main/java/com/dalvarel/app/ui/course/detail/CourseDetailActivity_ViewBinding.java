/*
 * Connects CourseDetailActivity's view fields and click handlers to its layout, and undoes both in
 * unbind. The constructor looks up each view by id under the given root, casts it to the field's
 * type and stores it on the activity. Four views also get click listeners that call the activity's
 * onClick methods. unbind clears every field and listener the constructor set, so the views no
 * longer reach the activity.
 */
package com.dalvarel.app.ui.course.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class CourseDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private CourseDetailActivity target;

    /**
     * Clickable views kept here so unbind can remove their listeners after the activity's own
     * fields are cleared.
     */
    private View ivActionbarCollectView;
    private View btnBuyView;
    private View tvActionbarShareView;
    private View ivActionbarBackView;

    @UiThread
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
        // Uses the window's decor view as the root, so each id below is searched in the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
        this.target = target;

        // Each clickable view is also kept in a field of its own for unbind.
        View view;
        // findRequiredViewAsType fails with the quoted field description when the id is missing or
        // the view has another type, so a layout change shows up as an error at bind time rather
        // than a null later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.briefLayout = Utils.findRequiredViewAsType(source, R.id.ll_course_brief, "field 'briefLayout'", LinearLayout.class);
        target.notesLayout = Utils.findRequiredViewAsType(source, R.id.ll_course_notes, "field 'notesLayout'", LinearLayout.class);
        target.scoreLayout = Utils.findRequiredViewAsType(source, R.id.ll_course_score, "field 'scoreLayout'", LinearLayout.class);
        target.coursesLayout = Utils.findRequiredViewAsType(source, R.id.ll_courses, "field 'coursesLayout'", LinearLayout.class);
        target.rlPriceAndBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlPriceAndBuy'", RelativeLayout.class);
        target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'simpleDraweeView'", ImageView.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCourseTitle'", TextView.class);
        target.rbCourseRating = Utils.findRequiredViewAsType(source, R.id.rb_course_rating, "field 'rbCourseRating'", RatingBar.class);
        target.tvCourseRating = Utils.findRequiredViewAsType(source, R.id.tv_course_rating, "field 'tvCourseRating'", TextView.class);
        target.tvCourseSales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tvCourseSales'", TextView.class);
        target.tvCourseBrief = Utils.findRequiredViewAsType(source, R.id.tv_course_brief, "field 'tvCourseBrief'", WebView.class);
        target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", WebView.class);
        // The names cross over: the field recyclerView takes rv_courses, which the activity uses
        // for hot courses, while rvComments takes the view whose id is recyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'recyclerView'", RecyclerView.class);
        target.rvComments = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvComments'", RecyclerView.class);
        target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_course_price_origin, "field 'tvPriceOrigin'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvPrice'", TextView.class);
        // The collect icon is both a field and a click target, so it is found once, then cast for
        // the field and kept for its listener.
        view = Utils.findRequiredView(source, R.id.iv_actionbar_collect, "field 'ivCollect' and method 'onClickCollect'");
        target.ivCollect = Utils.castView(view, R.id.iv_actionbar_collect, "field 'ivCollect'", ImageView.class);
        ivActionbarCollectView = view;
        // The debouncing listener ignores a click that follows too closely on one already
        // accepted, so a quick double tap calls onClickCollect once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCollect();
            }
        });
        target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_course_score, "field 'tvTotalScore'", TextView.class);
        target.tvCountComments = Utils.findRequiredViewAsType(source, R.id.tv_course_comments_count, "field 'tvCountComments'", TextView.class);
        target.pbRating5 = Utils.findRequiredViewAsType(source, R.id.pb_stars_5, "field 'pbRating5'", ProgressBar.class);
        target.pbRating4 = Utils.findRequiredViewAsType(source, R.id.pb_stars_4, "field 'pbRating4'", ProgressBar.class);
        target.pbRating3 = Utils.findRequiredViewAsType(source, R.id.pb_stars_3, "field 'pbRating3'", ProgressBar.class);
        target.pbRating2 = Utils.findRequiredViewAsType(source, R.id.pb_stars_2, "field 'pbRating2'", ProgressBar.class);
        target.pbRating1 = Utils.findRequiredViewAsType(source, R.id.pb_stars_1, "field 'pbRating1'", ProgressBar.class);
        // The buy, share and back views are bound for clicks only; the activity has no fields for
        // them.
        btnBuyView = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClickBuy'");
        btnBuyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBuy();
            }
        });
        tvActionbarShareView = Utils.findRequiredView(source, R.id.tv_actionbar_share, "method 'onClickShare'");
        tvActionbarShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        // Back delegates to onClickBack, which runs the activity's normal back handling.
        ivActionbarBackView = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
        ivActionbarBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailActivity target = this.target;
        // A second unbind fails with this message instead of touching views already released.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared first so this binding no longer refers to the activity.
        this.target = null;

        // Each view field is set to null so the activity no longer holds the view tree through
        // them.
        target.tvTitle = null;
        target.tabLayout = null;
        target.briefLayout = null;
        target.notesLayout = null;
        target.scoreLayout = null;
        target.coursesLayout = null;
        target.rlPriceAndBuy = null;
        target.simpleDraweeView = null;
        target.tvCourseTitle = null;
        target.rbCourseRating = null;
        target.tvCourseRating = null;
        target.tvCourseSales = null;
        target.tvCourseBrief = null;
        target.tvPromotion = null;
        target.tvNotice = null;
        target.recyclerView = null;
        target.rvComments = null;
        target.tvPriceOrigin = null;
        target.tvPrice = null;
        target.ivCollect = null;
        target.tvTotalScore = null;
        target.tvCountComments = null;
        target.pbRating5 = null;
        target.pbRating4 = null;
        target.pbRating3 = null;
        target.pbRating2 = null;
        target.pbRating1 = null;

        // Listeners are detached because each anonymous listener captured the activity through the
        // constructor's target parameter.
        ivActionbarCollectView.setOnClickListener(null);
        ivActionbarCollectView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
        tvActionbarShareView.setOnClickListener(null);
        tvActionbarShareView = null;
        ivActionbarBackView.setOnClickListener(null);
        ivActionbarBackView = null;
    }
}
