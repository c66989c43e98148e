/*
 * Connects FilterActivity's view fields and click handlers to views found by id, and disconnects
 * them on unbind. The constructor looks up each required view from the given root and assigns it
 * to the activity field. It also wires the back and confirm views to onClickBack and
 * onClickConfirm through debouncing listeners, which ignore rapid repeated taps. Unbind clears the
 * fields and the listeners, and it may run only once.
 */
package com.dalvarel.app.ui.filter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  private View backView;
  private View nextView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity layout are
   * found, including those in the toolbar.
   */
  public FilterActivity_ViewBinding(FilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when this id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "field 'ivBack' and method 'onClickBack'");
    target.ivBack = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickConfirm'");
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm();
      }
    });
    target.rvFilter1 = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvFilter1'", RecyclerView.class);
    target.rvFilter2 = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvFilter2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.rvFilter1 = null;
    target.rvFilter2 = null;

    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
