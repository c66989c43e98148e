/*
 * Attaches WithdrawListActivity's views and its back-button handler by resource id, and detaches
 * them again in unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches any given root. Every lookup is required, so a layout without one of
 * these ids fails at bind time instead of leaving a null field.
 */
package com.dalvarel.app.ui.wallet.list.withdraw;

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

public class WithdrawListActivity_ViewBinding implements Unbinder {
  private WithdrawListActivity target;

  private View ivActionbarBack;

  @UiThread
  public WithdrawListActivity_ViewBinding(WithdrawListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawListActivity_ViewBinding(final WithdrawListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvLeftValue = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tvLeftValue'", TextView.class);
    target.tvRightValue = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tvRightValue'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tvFilter'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_current_scope, "field 'tvScope'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back button is kept in a field here only so unbind can remove its listener; the activity
    // has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    ivActionbarBack = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a quick double tap
    // calls onClickBack once.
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
    WithdrawListActivity target = this.target;
    // A second unbind throws, because clearing target on the first call marks the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity does not keep holding a detached view
    // tree.
    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvLeftValue = null;
    target.tvRightValue = null;
    target.tvFilter = null;
    target.tvScope = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    ivActionbarBack.setOnClickListener(null);
    ivActionbarBack = null;
  }
}
