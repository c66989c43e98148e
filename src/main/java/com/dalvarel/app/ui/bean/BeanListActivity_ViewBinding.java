/*
 * Assigns the points screen's ten view fields from a root view and wires two click handlers, the
 * back arrow and the action-bar text, each through a debouncing listener. unbind clears the fields
 * and detaches both listeners, and it may be called only once. The one-argument constructor uses
 * the activity window's decor view as the root, so the content must already be inflated.
 */
package com.dalvarel.app.ui.bean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class BeanListActivity_ViewBinding implements Unbinder {
  private BeanListActivity target;

  /**
   * The clicked views are kept only so that unbind can detach their listeners.
   */
  private View tvActionbarNextView;
  private View ivActionbarBackView;

  @UiThread
  public BeanListActivity_ViewBinding(BeanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanListActivity_ViewBinding(final BeanListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails when its view is missing. The quoted text names the field or
    // method in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // tv_actionbar_next is both a field and a click target. It is looked up once, cast into tvNext
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickNext'");
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    tvActionbarNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvLeftValue = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tvLeftValue'", TextView.class);
    target.tvRightValue = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tvRightValue'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tvFilter'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_current_scope, "field 'tvScope'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back arrow has no field, so it is found as a plain View.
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
    BeanListActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvLeftValue = null;
    target.tvRightValue = null;
    target.tvFilter = null;
    target.tvScope = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Both listeners are cleared so that the views stop referring back to the activity.
    tvActionbarNextView.setOnClickListener(null);
    tvActionbarNextView = null;
    ivActionbarBackView.setOnClickListener(null);
    ivActionbarBackView = null;
  }
}
