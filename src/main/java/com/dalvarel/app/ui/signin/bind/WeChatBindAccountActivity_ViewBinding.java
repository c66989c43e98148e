/*
 * Connects WeChatBindAccountActivity's widget fields and click methods to views found under a root
 * view. The constructor looks up each view by id and assigns the four fields. It then attaches
 * debouncing click listeners that call onClickGetCaptcha, onClickBack and onClickSubmit, and it
 * keeps each clicked view so that unbind can detach the listeners and drop every reference.
 */
package com.dalvarel.app.ui.signin.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class WeChatBindAccountActivity_ViewBinding implements Unbinder {
  private WeChatBindAccountActivity target;

  private View view2131296431;

  private View view2131296308;

  private View view2131296862;

  public WeChatBindAccountActivity_ViewBinding(WeChatBindAccountActivity target) {
    // Uses the window's decor view as the root, so the toolbar ids and the content ids are all
    // found in one search.
    this(target, target.getWindow().getDecorView());
  }

  public WeChatBindAccountActivity_ViewBinding(final WeChatBindAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is absent, so both inflated layouts together must
    // contain every id used here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'etCaptcha'", EditText.class);
    // One lookup serves both the field and the click method, so tvGetCaptcha is cast from the same
    // view that receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onClickGetCaptcha'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    view2131296862 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCaptcha();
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
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickSubmit'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    WeChatBindAccountActivity target = this.target;
    // Because target is cleared just below, a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etUsername = null;
    target.etCaptcha = null;
    target.tvGetCaptcha = null;

    // Listeners are removed before the references are dropped, so these views can no longer call
    // into the activity.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
