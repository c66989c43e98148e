/*
 * Connects NewsDetailActivity's four view fields and its back icon to the inflated views, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one does the lookups, and each lookup throws if the id is absent or the view has
 * another type. unbind clears the fields and the click listener, and it may run only once.
 */
package com.dalvarel.app.ui.news.detail;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Kept so unbind can detach the back icon's listener.
   */
  private View view2131296431;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Searching from the decor view reaches both the toolbar layout and the content layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvNewsTitle'", TextView.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvPublish'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view2131296431 = view;
    // The debouncing listener ignores a repeated click that arrives before the first one is
    // handled, so onClickBack does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not touch these fields, because they are null.
    target.tvTitle = null;
    target.tvNewsTitle = null;
    target.tvPublish = null;
    target.tvContent = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
