package com.dalvarel.app.ui.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;
import com.zalrador.widget.CustomImageCarousel;

/**
 * Binds HomeFragment's views and click handlers from the inflated layout; unbind() reverses every
 * binding made here.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each clickable view is kept in a field only so unbind() can detach its listener later.
   */
  private View rlLocationView;

  private View ivNoticeView;

  private View tvNewsView;

  private View tvAgenciesView;

  private View tvCoursesView;

  private View tvWelfareView;

  private View tvMoreCoursesView;

  private View llSearchView;

  private View tvRecommendationAgenciesView;

  /**
   * Every lookup is required: a missing id or a view of the wrong type makes binding fail here
   * rather than later at a null field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.cicHomeBanner = Utils.findRequiredViewAsType(source, R.id.cic_banner, "field 'cicHomeBanner'", CustomImageCarousel.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rvRecommendationCourse = Utils.findRequiredViewAsType(source, R.id.rv_recommendation, "field 'rvRecommendationCourse'", RecyclerView.class);
    target.rvRecommendationAgency = Utils.findRequiredViewAsType(source, R.id.rv_recommendation_agencies, "field 'rvRecommendationAgency'", RecyclerView.class);
    target.rvAgencyCategory = Utils.findRequiredViewAsType(source, R.id.rv_agency_category, "field 'rvAgencyCategory'", RecyclerView.class);
    target.ivNoticeDot = Utils.findRequiredViewAsType(source, R.id.iv_notice_dot, "field 'ivNoticeDot'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClickCitySelect'");
    rlLocationView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the city picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCitySelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClickMsg'");
    ivNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMsg();
      }
    });
    // Five views share onClickIcon and pass the clicked view, so the fragment must tell them apart
    // by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onClickIcon'");
    tvNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agencies, "method 'onClickIcon'");
    tvAgenciesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_courses, "method 'onClickIcon'");
    tvCoursesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welfare, "method 'onClickIcon'");
    tvWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_courses, "method 'onClickIcon'");
    tvMoreCoursesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickIcon(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClickSearch'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recommendation_agencies, "method 'onClickRecommendAgencies'");
    tvRecommendationAgenciesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecommendAgencies();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding is allowed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any repeat call hit the check above.
    this.target = null;

    target.cicHomeBanner = null;
    target.swipeRefreshLayout = null;
    target.tvLocation = null;
    target.rvRecommendationCourse = null;
    target.rvRecommendationAgency = null;
    target.rvAgencyCategory = null;
    target.ivNoticeDot = null;

    // Listeners capture target, so they are removed before the views are dropped; otherwise the
    // views would keep the fragment reachable.
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    ivNoticeView.setOnClickListener(null);
    ivNoticeView = null;
    tvNewsView.setOnClickListener(null);
    tvNewsView = null;
    tvAgenciesView.setOnClickListener(null);
    tvAgenciesView = null;
    tvCoursesView.setOnClickListener(null);
    tvCoursesView = null;
    tvWelfareView.setOnClickListener(null);
    tvWelfareView = null;
    tvMoreCoursesView.setOnClickListener(null);
    tvMoreCoursesView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    tvRecommendationAgenciesView.setOnClickListener(null);
    tvRecommendationAgenciesView = null;
  }
}
