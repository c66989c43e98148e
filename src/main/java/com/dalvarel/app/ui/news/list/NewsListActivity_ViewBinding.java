/*
 * Connects NewsListActivity's eight view fields and three click targets (the channel panel, the
 * down arrow and the back icon) to the inflated views, and removes them on unbind. The
 * one-argument constructor searches the window's decor view. Each required lookup throws if its id
 * is absent or the view has another type. unbind nulls every field, detaches all three listeners,
 * and may run only once.
 */
package com.dalvarel.app.ui.news.list;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class NewsListActivity_ViewBinding implements Unbinder {
  private NewsListActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131296504;

  private View view2131296450;

  private View view2131296431;

  public NewsListActivity_ViewBinding(NewsListActivity target) {
    // The decor view covers both the action bar and the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewsListActivity_ViewBinding(final NewsListActivity target, View source) {
    this.target = target;

    View view;
    target.tlCategory = Utils.findRequiredViewAsType(source, R.id.tl_category, "field 'tlCategory'", TabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvNewsList = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNewsList'", RecyclerView.class);
    target.rvMyChannel = Utils.findRequiredViewAsType(source, R.id.rv_my_channel, "field 'rvMyChannel'", RecyclerView.class);
    target.rvMoreChannel = Utils.findRequiredViewAsType(source, R.id.rv_more_channel, "field 'rvMoreChannel'", RecyclerView.class);
    // The panel is looked up once as a plain View for the listener, then cast for the field. The
    // cast throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_channel, "field 'llChannel' and method 'onClickChannelLayout'");
    target.llChannel = Utils.castView(view, R.id.ll_channel, "field 'llChannel'", LinearLayout.class);
    view2131296504 = view;
    // The debouncing listener ignores a repeated click that comes before the first is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChannelLayout();
      }
    });
    // The down arrow has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onClickDown'");
    view2131296450 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDown();
      }
    });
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
    NewsListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity must not use these fields, because they are null.
    target.tlCategory = null;
    target.tvTitle = null;
    target.tvNext = null;
    target.swipeRefreshLayout = null;
    target.rvNewsList = null;
    target.rvMyChannel = null;
    target.rvMoreChannel = null;
    target.llChannel = null;

    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296450.setOnClickListener(null);
    view2131296450 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
