/*
 * Connects RefundApplyActivity's view fields and click handlers to its layout, and undoes that in
 * unbind. Each field is looked up by id in the given root view. The back, reason row and submit
 * views are also stored, so their listeners can be cleared when the binding is released.
 */
package com.dalvarel.app.ui.order.refund.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class RefundApplyActivity_ViewBinding implements Unbinder {
  private RefundApplyActivity target;

  private View viewBack;

  private View viewReason;

  private View viewSubmit;

  public RefundApplyActivity_ViewBinding(RefundApplyActivity target) {
    // Uses the window's decor view as the root, so all ids are searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails at bind time instead of later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvImages'", RecyclerView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_cause, "field 'tvReason'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_refund_desc, "field 'etDesc'", EditText.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_course_avatar, "field 'sdvImage'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_course_price_origin, "field 'tvPriceOrigin'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_course_brief, "field 'tvBrief'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    // Kept only so unbind can remove the click listener from this view.
    viewBack = view;
    // DebouncingOnClickListener drops taps that come in quick succession, so a double tap cannot,
    // for example, send submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_refund_reason_list, "method 'onClickReason'");
    viewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickReason();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    RefundApplyActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvImages = null;
    target.tvReason = null;
    target.etDesc = null;
    target.sdvImage = null;
    target.tvCourseTitle = null;
    target.tvPrice = null;
    target.tvPriceOrigin = null;
    target.tvBrief = null;

    // Listeners are removed so the views no longer point to the activity through the anonymous
    // click handlers.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReason.setOnClickListener(null);
    viewReason = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
