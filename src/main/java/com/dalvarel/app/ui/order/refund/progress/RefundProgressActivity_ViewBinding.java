/*
 * Connects a RefundProgressActivity to its layout. It looks up each required view by id in a root
 * view and assigns it to the activity's package-visible fields. It then attaches debounced click
 * listeners that forward to onClickBack, onClickAgency and onClickDalvarel. The three clickable
 * views are kept only so unbind can detach their listeners. unbind clears every field it set and
 * may run once per binding.
 */
package com.dalvarel.app.ui.order.refund.progress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class RefundProgressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that bindings were cleared.
   */
  private RefundProgressActivity target;

  private View actionBarBackView;
  private View agencyView;
  private View dalvarelView;

  public RefundProgressActivity_ViewBinding(RefundProgressActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // inflated or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RefundProgressActivity_ViewBinding(final RefundProgressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type; the quoted
    // text names the field in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.vLine1 = Utils.findRequiredView(source, R.id.v_line_1, "field 'vLine1'");
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'vLine2'");
    target.ivDot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot_1, "field 'ivDot1'", ImageView.class);
    target.ivDot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot_2, "field 'ivDot2'", ImageView.class);
    target.ivDot3 = Utils.findRequiredViewAsType(source, R.id.iv_dot_3, "field 'ivDot3'", ImageView.class);
    target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tv_datetime_1, "field 'tvDate1'", TextView.class);
    target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tv_datetime_2, "field 'tvDate2'", TextView.class);
    target.tvDate3 = Utils.findRequiredViewAsType(source, R.id.tv_datetime_3, "field 'tvDate3'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_refund_cause, "field 'tvCause'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvTotal'", TextView.class);
    target.tvAgency = Utils.findRequiredViewAsType(source, R.id.tv_refund_agency, "field 'tvAgency'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_refund_order, "field 'tvOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    actionBarBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_service_agency, "method 'onClickAgency'");
    agencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgency();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_service_dalvarel, "method 'onClickDalvarel'");
    dalvarelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDalvarel();
      }
    });
  }

  @Override
  public void unbind() {
    RefundProgressActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.vLine1 = null;
    target.vLine2 = null;
    target.ivDot1 = null;
    target.ivDot2 = null;
    target.ivDot3 = null;
    target.tvDate1 = null;
    target.tvDate2 = null;
    target.tvDate3 = null;
    target.tvCause = null;
    target.tvTotal = null;
    target.tvAgency = null;
    target.tvOrder = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the activity.
    actionBarBackView.setOnClickListener(null);
    actionBarBackView = null;
    agencyView.setOnClickListener(null);
    agencyView = null;
    dalvarelView.setOnClickListener(null);
    dalvarelView = null;
  }
}
