/*
 * Connects SearchActivity's view fields and two click handlers to views in its layout, and undoes
 * that in unbind. The one-argument constructor binds from the window's decor view, so it needs the
 * content view already in place. Each findRequiredView call fails at bind time if its id is
 * absent, naming the field or method in the message.
 */
package com.dalvarel.app.ui.search;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can remove the listeners it added.
   */
  private View viewSearchOrCancel;
  private View viewHistoryTrash;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.rvHotKeywords = Utils.findRequiredViewAsType(source, R.id.rv_hot_keywords, "field 'rvHotKeywords'", RecyclerView.class);
    target.rvHistoryKeywords = Utils.findRequiredViewAsType(source, R.id.rv_history_keywords, "field 'rvHistoryKeywords'", RecyclerView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'recyclerView'", RecyclerView.class);
    target.llHotKeywords = Utils.findRequiredView(source, R.id.ll_hot_keywords, "field 'llHotKeywords'");
    // The search-or-cancel view is wired only to onClickCancel, which goes back.
    viewSearchOrCancel = Utils.findRequiredView(source, R.id.tv_search_or_cancel, "method 'onClickCancel'");
    // The debouncing listener drops extra clicks that arrive in quick succession, so each tap runs
    // the handler once.
    viewSearchOrCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    viewHistoryTrash = Utils.findRequiredView(source, R.id.iv_history_trash, "method 'onClickClearHistory'");
    viewHistoryTrash.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearHistory();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding the bound views after unbinding.
    target.tabLayout = null;
    target.rvHotKeywords = null;
    target.rvHistoryKeywords = null;
    target.etKeyword = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llHotKeywords = null;

    viewSearchOrCancel.setOnClickListener(null);
    viewSearchOrCancel = null;
    viewHistoryTrash.setOnClickListener(null);
    viewHistoryTrash = null;
  }
}
