/*
 * Looks up RemoteActivity's title text and WebView in its window and assigns them to its fields.
 * unbind clears those fields again and may be called only once.
 */
package com.dalvarel.app.ui.remote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class RemoteActivity_ViewBinding implements Unbinder {
  private RemoteActivity target;

  @UiThread
  public RemoteActivity_ViewBinding(RemoteActivity target) {
    // With no explicit root, the views are searched in the whole window's decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteActivity_ViewBinding(RemoteActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteActivity target = this.target;
    // Nulling the target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webView = null;
  }
}
