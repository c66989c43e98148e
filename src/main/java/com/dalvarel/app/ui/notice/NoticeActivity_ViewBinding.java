/*
 * Connects NoticeActivity's views and click handlers. The constructor finds each required view
 * under the source view, assigns it to the activity's field, and attaches debounced click
 * listeners that call onClickAllRead and onClickBack. unbind reverses this by clearing the fields
 * and detaching both listeners, and it may run only once.
 */
package com.dalvarel.app.ui.notice;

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

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  /**
   * Holds the "mark all read" view so unbind can detach its listener.
   */
  private View view2131296790;

  /**
   * Holds the back button, which has no field on the activity and is kept only for its listener.
   */
  private View view2131296431;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(final NoticeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the tvNext field and the click target; the description names both for
    // the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickAllRead'");
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAllRead();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view2131296431 = view;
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
    NoticeActivity target = this.target;
    // target is set to null below, so a second call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
