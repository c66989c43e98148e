/*
 * Looks up each view of the agency detail screen by id and stores it in the matching field of the
 * activity. It attaches debounced click listeners that call the activity's handler methods. Views
 * that have a handler are also kept in this object's own fields, so that unbind can detach their
 * listeners. unbind may run only once: it clears the target, nulls every bound field and removes
 * each listener, and a second call throws.
 */
package com.dalvarel.app.ui.agency.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;
import com.zalrador.widget.CustomImageCarousel;

/**
 * Binds the agency detail fields and click handlers, and releases them in unbind.
 */
public class AgencyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a repeat unbind is detected.
   */
  private AgencyDetailActivity target;

  /**
   * Views that carry a click listener, kept only so that unbind can remove it.
   */
  private View ivCollectView;
  private View tvContactNumbersView;
  private View tvContactAddressView;
  private View llAssuranceView;
  private View llVipRightsView;
  private View ivBackView;

  @UiThread
  public AgencyDetailActivity_ViewBinding(AgencyDetailActivity target) {
    // The screen has no toolbar of its own, so every id is looked up in the content via the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below searches source and fails with an exception if an id is missing or its view
   * has another type; the quoted text names the field or method in that message.
   */
  @UiThread
  public AgencyDetailActivity_ViewBinding(final AgencyDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.cicHomeBanner = Utils.findRequiredViewAsType(source, R.id.cic_home_banner, "field 'cicHomeBanner'", CustomImageCarousel.class);
    target.tvAgencyTitle = Utils.findRequiredViewAsType(source, R.id.tv_agency_title, "field 'tvAgencyTitle'", TextView.class);
    target.rbRatingTotal = Utils.findRequiredViewAsType(source, R.id.rb_rating_total, "field 'rbRatingTotal'", RatingBar.class);
    target.tvRatingTotal = Utils.findRequiredViewAsType(source, R.id.tv_rating_total, "field 'tvRatingTotal'", TextView.class);
    target.rbRatingTeachers = Utils.findRequiredViewAsType(source, R.id.rb_rating_teachers, "field 'rbRatingTeachers'", RatingBar.class);
    target.tvRatingTeachers = Utils.findRequiredViewAsType(source, R.id.tv_rating_teachers, "field 'tvRatingTeachers'", TextView.class);
    target.rbRatingCredence = Utils.findRequiredViewAsType(source, R.id.rb_rating_credence, "field 'rbRatingCredence'", RatingBar.class);
    target.tvRatingCredence = Utils.findRequiredViewAsType(source, R.id.tv_rating_credence, "field 'tvRatingCredence'", TextView.class);
    target.rbRatingEnv = Utils.findRequiredViewAsType(source, R.id.rb_rating_env, "field 'rbRatingEnv'", RatingBar.class);
    target.tvRatingEnv = Utils.findRequiredViewAsType(source, R.id.tv_rating_env, "field 'tvRatingEnv'", TextView.class);
    // Bound as a field and as the collect click target, so it is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClickCollect'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    // DebouncingOnClickListener drops a click that follows another within the same frame, so a
    // fast double tap runs onClickCollect only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollect();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.briefLayout = Utils.findRequiredViewAsType(source, R.id.ll_agency_brief, "field 'briefLayout'", LinearLayout.class);
    target.teachersLayout = Utils.findRequiredViewAsType(source, R.id.ll_teachers, "field 'teachersLayout'", LinearLayout.class);
    target.coursesLayout = Utils.findRequiredViewAsType(source, R.id.ll_courses, "field 'coursesLayout'", LinearLayout.class);
    target.agenciesLayout = Utils.findRequiredViewAsType(source, R.id.ll_agencies, "field 'agenciesLayout'", LinearLayout.class);
    // The brief is bound as a WebView under this id.
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", WebView.class);
    target.tvOpeningHours = Utils.findRequiredViewAsType(source, R.id.tv_opening_hours, "field 'tvOpeningHours'", TextView.class);
    // Same pattern as the collect view: one lookup serves the field, the cast and the click.
    view = Utils.findRequiredView(source, R.id.tv_contact_numbers, "field 'tvContactNumbers' and method 'onClickNumber'");
    target.tvContactNumbers = Utils.castView(view, R.id.tv_contact_numbers, "field 'tvContactNumbers'", TextView.class);
    tvContactNumbersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_address, "field 'tvContactAddress' and method 'onClickNavi'");
    target.tvContactAddress = Utils.castView(view, R.id.tv_contact_address, "field 'tvContactAddress'", TextView.class);
    tvContactAddressView = view;
    // The address view's click goes to onClickNavi.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNavi();
      }
    });
    // The three lists are plain RecyclerView fields with no click handler.
    target.rvTeachers = Utils.findRequiredViewAsType(source, R.id.rv_teachers, "field 'rvTeachers'", RecyclerView.class);
    target.rvCourses = Utils.findRequiredViewAsType(source, R.id.rv_courses, "field 'rvCourses'", RecyclerView.class);
    target.rvAgencies = Utils.findRequiredViewAsType(source, R.id.rv_agencies, "field 'rvAgencies'", RecyclerView.class);
    // Bound for its click only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.ll_assurance, "method 'onClickAssurance'");
    llAssuranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAssurance();
      }
    });
    // Click only, handled by onClickVipRights.
    view = Utils.findRequiredView(source, R.id.ll_vip_rights, "method 'onClickVipRights'");
    llVipRightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVipRights();
      }
    });
    // Click only, handled by onClickBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyDetailActivity target = this.target;
    // A second unbind finds the target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so from this point the binding counts as released.
    this.target = null;

    // Nulling the fields drops the activity's references to the views of this layout.
    target.tvTitle = null;
    target.ivShare = null;
    target.cicHomeBanner = null;
    target.tvAgencyTitle = null;
    target.rbRatingTotal = null;
    target.tvRatingTotal = null;
    target.rbRatingTeachers = null;
    target.tvRatingTeachers = null;
    target.rbRatingCredence = null;
    target.tvRatingCredence = null;
    target.rbRatingEnv = null;
    target.tvRatingEnv = null;
    target.ivCollect = null;
    target.tabLayout = null;
    target.briefLayout = null;
    target.teachersLayout = null;
    target.coursesLayout = null;
    target.agenciesLayout = null;
    target.tvBrief = null;
    target.tvOpeningHours = null;
    target.tvContactNumbers = null;
    target.tvContactAddress = null;
    target.rvTeachers = null;
    target.rvCourses = null;
    target.rvAgencies = null;

    // Each listener holds the target, so removing the listeners stops these views from holding the
    // activity.
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    tvContactNumbersView.setOnClickListener(null);
    tvContactNumbersView = null;
    tvContactAddressView.setOnClickListener(null);
    tvContactAddressView = null;
    llAssuranceView.setOnClickListener(null);
    llAssuranceView = null;
    llVipRightsView.setOnClickListener(null);
    llVipRightsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
