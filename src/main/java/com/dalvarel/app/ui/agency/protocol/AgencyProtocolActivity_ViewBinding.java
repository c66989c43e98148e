/*
 * Fills the protocol activity's title and WebView fields from a root view and routes back-arrow
 * clicks to onClickBack. unbind reverses both steps and may run once.
 */
package com.dalvarel.app.ui.agency.protocol;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class AgencyProtocolActivity_ViewBinding implements Unbinder {
  private AgencyProtocolActivity target;

  private View ivActionbarBackView;

  @UiThread
  public AgencyProtocolActivity_ViewBinding(AgencyProtocolActivity target) {
    // The window's decor view serves as the root, so the content must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyProtocolActivity_ViewBinding(final AgencyProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", WebView.class);
    // The back arrow is a click target only, with no field. Clicks pass through a debouncing
    // listener.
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
    AgencyProtocolActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProtocol = null;

    // The listener is detached so that the back view no longer refers to the activity.
    ivActionbarBackView.setOnClickListener(null);
    ivActionbarBackView = null;
  }
}
