/*
 * Connects CollectionActivity's view fields and its back-button handler to the inflated layout,
 * and undoes that in unbind.
 */
package com.dalvarel.app.ui.collect.list;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View ivActionbarBack;

  /**
   * Looks up views from the window's decor view, so the activity's content must already be set.
   */
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a wrong view type throws, and the message names the
   * field or method. The back image gets a debouncing listener that forwards to onClickBack.
   */
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    ivActionbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * May run once only; a second call finds target null and throws IllegalStateException. It nulls
   * the activity's view fields and removes the back click listener.
   */
  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    ivActionbarBack.setOnClickListener(null);
    ivActionbarBack = null;
  }
}
