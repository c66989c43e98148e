/*
 * Connects CertifyActivity's two text fields and three click methods to views under a root view.
 * The constructor assigns tvTitle and tvNext, then attaches debouncing listeners that call
 * onClickCertifyList, onClickCertify and onClickBack. It keeps each clicked view so that unbind
 * can remove the listeners and clear the references.
 */
package com.dalvarel.app.ui.teacher.certify;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class CertifyActivity_ViewBinding implements Unbinder {
  private CertifyActivity target;

  private View view2131296790;

  private View view2131296304;

  private View view2131296431;

  public CertifyActivity_ViewBinding(CertifyActivity target) {
    // Uses the window's decor view as the root, so the action bar ids and the content ids are
    // found in one search.
    this(target, target.getWindow().getDecorView());
  }

  public CertifyActivity_ViewBinding(final CertifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing, so the inflated layouts must contain all
    // of these ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // The same view becomes both the tvNext field and the target of the certification-list click.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickCertifyList'");
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCertifyList();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_certify_now, "method 'onClickCertify'");
    view2131296304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCertify();
      }
    });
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
  public void unbind() {
    CertifyActivity target = this.target;
    // Because target is cleared just below, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
