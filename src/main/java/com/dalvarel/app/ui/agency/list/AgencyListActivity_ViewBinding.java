/*
 * Binds AgencyListActivity's views and click handlers from a view tree, and undoes the binding on
 * unbind. The constructor writes each view straight into the activity's package-visible fields and
 * keeps every clickable view in a field of its own, so unbind can detach those listeners later.
 * Each findRequired call throws when the id is absent, and its description string names the field
 * or method in the message. Every listener is a ButterKnife DebouncingOnClickListener, which
 * ignores rapid repeat clicks, and forwards to an onClick method of the activity.
 */
package com.dalvarel.app.ui.agency.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;
import com.dalvarel.app.widget.picker.area.AreaPickerView;

public class AgencyListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private AgencyListActivity target;

  /**
   * Kept only so unbind can remove the listener set on each view.
   */
  private View flSortTypeListView;
  private View llLocationListView;
  private View tvFilterView;
  private View flSortTypeView;
  private View flAreaTypeView;
  private View mcTvCancelView;
  private View mcTvConfirmView;
  private View ivActionbarBackView;

  @UiThread
  public AgencyListActivity_ViewBinding(AgencyListActivity target) {
    // Binds against the whole window, so the activity's content must already be in place, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyListActivity_ViewBinding(final AgencyListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvSortType = Utils.findRequiredViewAsType(source, R.id.rv_sort_type, "field 'rvSortType'", RecyclerView.class);
    // fl_sort_type_list is both a field and a click target. Its click goes to onClickEmpty, so
    // taps on the overlay backdrop are consumed and never reach the list underneath.
    view = Utils.findRequiredView(source, R.id.fl_sort_type_list, "field 'flSortTypeList' and method 'onClickEmpty'");
    target.flSortTypeList = Utils.castView(view, R.id.fl_sort_type_list, "field 'flSortTypeList'", FrameLayout.class);
    flSortTypeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmpty();
      }
    });
    // Same as the sort overlay: the location panel's backdrop swallows taps through onClickEmpty.
    view = Utils.findRequiredView(source, R.id.ll_location_list, "field 'llLocationList' and method 'onClickEmpty'");
    target.llLocationList = Utils.castView(view, R.id.ll_location_list, "field 'llLocationList'", LinearLayout.class);
    llLocationListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEmpty();
      }
    });
    target.areaPickerView = Utils.findRequiredViewAsType(source, R.id.areaPicker, "field 'areaPickerView'", AreaPickerView.class);
    target.tvSortType = Utils.findRequiredViewAsType(source, R.id.tv_sort_type, "field 'tvSortType'", TextView.class);
    // The id tv_area_type backs the field tvLocation.
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_area_type, "field 'tvLocation'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    // From here on the views are click targets only. tv_filter, fl_sort_type, fl_area_type,
    // mc_tv_cancel, mc_tv_confirm and iv_actionbar_back get no activity field; they are kept only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onClickFilter'");
    tvFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_sort_type, "method 'onClickSortType'");
    flSortTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSortType();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_area_type, "method 'onClickLocation'");
    flAreaTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_tv_cancel, "method 'onClickLocationCancel'");
    mcTvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_tv_confirm, "method 'onClickLocationConfirm'");
    mcTvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLocationConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    ivActionbarBackView = view;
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
    AgencyListActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard trips on every later call.
    this.target = null;

    // Nulling the activity's fields means the activity no longer holds the views.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.rvSortType = null;
    target.flSortTypeList = null;
    target.llLocationList = null;
    target.areaPickerView = null;
    target.tvSortType = null;
    target.tvLocation = null;
    target.etKeyword = null;

    // Each anonymous listener captures the target, so detaching it stops the views from keeping
    // the activity reachable. The reference is dropped after the listener is removed.
    flSortTypeListView.setOnClickListener(null);
    flSortTypeListView = null;
    llLocationListView.setOnClickListener(null);
    llLocationListView = null;
    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    flSortTypeView.setOnClickListener(null);
    flSortTypeView = null;
    flAreaTypeView.setOnClickListener(null);
    flAreaTypeView = null;
    mcTvCancelView.setOnClickListener(null);
    mcTvCancelView = null;
    mcTvConfirmView.setOnClickListener(null);
    mcTvConfirmView = null;
    ivActionbarBackView.setOnClickListener(null);
    ivActionbarBackView = null;
  }
}
