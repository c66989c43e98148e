/*
 * Looks up the action-bar title and the protocol WebView by id and assigns them to the activity's
 * fields. It routes back-arrow taps to onClickBack. A lookup fails if any required id is absent
 * from the layout. unbind clears the fields and the listener and can run only once.
 */
package com.dalvarel.app.ui.bean.protocol;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class PointsProtocolActivity_ViewBinding implements Unbinder {
  private PointsProtocolActivity target;

  private View view2131296431;

  public PointsProtocolActivity_ViewBinding(PointsProtocolActivity target) {
    // The window's decor view is the search root, so any view in the activity's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public PointsProtocolActivity_ViewBinding(final PointsProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    // The back view is kept so that unbind can detach its listener.
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    PointsProtocolActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvProtocol = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
