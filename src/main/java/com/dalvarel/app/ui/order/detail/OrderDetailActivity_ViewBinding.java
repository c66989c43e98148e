/*
 * Connects OrderDetailActivity's view fields and click handlers to its layout. The constructor
 * looks up each view by id, requires it to exist with the expected type, and attaches debouncing
 * click listeners to the copy and back views. unbind reverses this once: it clears the fields and
 * listeners so that the views no longer reach the activity.
 */
package com.dalvarel.app.ui.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as the marker that the bindings have already been
   * cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can detach the listener from the copy view.
   */
  private View view2131296824;

  /**
   * Kept so that unbind can detach the listener from the back view.
   */
  private View view2131296431;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity
    // hierarchy, including both the toolbar and the content views.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class; the quoted string names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_course_avatar, "field 'sdvImage'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvPrice'", TextView.class);
    target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_course_price_origin, "field 'tvPriceOrigin'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_course_brief, "field 'tvBrief'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment_title, "field 'tvPayment'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    // findRequiredView throws in the same way if the copy view is absent; the view is then stored
    // so that unbind can reach it later.
    view = Utils.findRequiredView(source, R.id.tv_copy, "method 'onClickCopy'");
    view2131296824 = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been re-enabled on the main thread, so one fast double tap copies only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCopy();
      }
    });
    // The back arrow comes from the shared action bar layout that onCreateToolbar inflates.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields makes any later use of a view from the activity fail fast with a null
    // reference.
    target.tvTitle = null;
    target.sdvImage = null;
    target.tvCourseTitle = null;
    target.tvPrice = null;
    target.tvPriceOrigin = null;
    target.tvBrief = null;
    target.tvTotalPrice = null;
    target.tvCouponPrice = null;
    target.tvFinalPrice = null;
    target.tvOrderId = null;
    target.tvPayment = null;
    target.tvOrderTime = null;
    target.tvPayTime = null;

    // Removing the listeners drops the anonymous classes that capture target, so a view that
    // outlives the activity does not keep it alive.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
