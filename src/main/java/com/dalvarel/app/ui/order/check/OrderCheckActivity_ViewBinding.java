/*
 * Connects OrderCheckActivity to its layout. The constructor assigns five views straight into the
 * activity's fields and stores the two clickable views here. The anonymous listeners capture the
 * activity and forward clicks to onClickBack and onClickPay. The one-argument constructor takes
 * the window's decor view as the tree to search.
 */
package com.dalvarel.app.ui.order.check;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

/**
 * Binds the course card, the back button and the pay button. unbind may be called only once.
 */
public class OrderCheckActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the state the guard checks.
   */
  private OrderCheckActivity target;

  private View actionBarBackView;
  private View payView;

  @UiThread
  public OrderCheckActivity_ViewBinding(OrderCheckActivity target) {
    // The decor view holds the action bar and the content, so both must be inflated before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCheckActivity_ViewBinding(final OrderCheckActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type. The description
    // string names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_course_avatar, "field 'sdvImage'", ImageView.class);
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_course_brief, "field 'tvBrief'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    actionBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // Each accepted click calls onClickPay, which asks the presenter to create the order.
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'onClickPay'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sdvImage = null;
    target.tvCourseTitle = null;
    target.tvBrief = null;
    target.tvPrice = null;

    // Removing the listeners releases the activity they captured; the view references are dropped
    // after that.
    actionBarBackView.setOnClickListener(null);
    actionBarBackView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
