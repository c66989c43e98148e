/*
 * Binds the nine view fields of RewardListActivity to views found under a root view, and attaches
 * a debouncing click listener that calls onClickBack on the back button. unbind undoes all of it.
 * Every lookup is required, so a layout missing any of these ids, or holding a view of another
 * type at one, fails at binding time. The back button is the only view with a listener, so it is
 * the only view kept in a field.
 */
package com.dalvarel.app.ui.wallet.list.reward;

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

public class RewardListActivity_ViewBinding implements Unbinder {
  private RewardListActivity target;

  private View view2131296431;

  @UiThread
  public RewardListActivity_ViewBinding(RewardListActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardListActivity_ViewBinding(final RewardListActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvLeftValue = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tvLeftValue'", TextView.class);
    target.tvRightValue = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tvRightValue'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter_type, "field 'tvFilter'", TextView.class);
    target.tvScope = Utils.findRequiredViewAsType(source, R.id.tv_current_scope, "field 'tvScope'", TextView.class);
    // SwipeRefreshLayout and RecyclerView are looked up the same way as the text views, with a
    // type check against their own classes.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view2131296431 = view;
    // A debouncing listener filters rapid repeated clicks, so a double tap calls onClickBack once.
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
    RewardListActivity target = this.target;
    // target is cleared by the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds these views once bindings are
    // cleared.
    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvLeftValue = null;
    target.tvRightValue = null;
    target.tvFilter = null;
    target.tvScope = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
