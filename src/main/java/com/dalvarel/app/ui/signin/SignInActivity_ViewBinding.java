/*
 * Wires the sign-in screen's views to its activity: the constructor looks up each view by id in a
 * root view, stores most of them in the activity's fields, and attaches debounced click listeners
 * that forward to the activity's handler methods. Every view that gets a listener is also kept in
 * a field here, so unbind can find it again. Unbind reverses the work: it clears the activity's
 * view fields and removes each listener. Construct once after the layout exists, and unbind once,
 * since a second unbind throws.
 */
package com.dalvarel.app.ui.signin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class SignInActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeat unbind is
   * detected.
   */
  private SignInActivity target;

  /**
   * Each of these fields holds a view that received a click listener, kept only so unbind can
   * detach that listener; some of them, such as the agreement, back and social-login views, have
   * no field on the activity at all.
   */
  private View view7f09025e;

  private View view7f090231;

  private View view7f09025c;

  private View view7f090033;

  private View view7f0902c2;

  private View view7f090282;

  private View view7f0900af;

  private View view7f0902c8;

  private View view7f090289;

  private View view7f0902cb;

  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field cast and a listener, before
    // it is copied into its own field.
    View view;
    // Required lookups fail when the id is absent or the view has the wrong type; the quoted text
    // names the binding in that failure.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'etCaptcha'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onClickGetCaptcha'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    view7f09025e = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not request two
    // captchas or start two sign-ins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGetCaptcha();
      }
    });
    target.etNewPswd = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etNewPswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_sign_in, "field 'tvChangeMode' and method 'onClickChangeSignInMode'");
    target.tvChangeMode = Utils.castView(view, R.id.tv_change_sign_in, "field 'tvChangeMode'", TextView.class);
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChangeSignInMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClickForgetPassword'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view7f09025c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'onClickSignIn'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    view7f090033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignIn();
      }
    });
    // The three layouts are the password, captcha and new-password sections the activity shows or
    // hides for each sign-in mode.
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.llCaptcha = Utils.findRequiredViewAsType(source, R.id.ll_captcha, "field 'llCaptcha'", LinearLayout.class);
    target.llNewPassword = Utils.findRequiredViewAsType(source, R.id.ll_new_password, "field 'llNewPassword'", LinearLayout.class);
    // From here on, the views are bound only for clicks: nothing is assigned on the activity, so
    // their only reference is the field set here.
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'onClickServiceProtocol'");
    view7f0902c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickServiceProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClickPrivacyProtocol'");
    view7f090282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacyProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // WeChat, QQ and Weibo share one handler, which receives the clicked view so it can tell the
    // three apart.
    view = Utils.findRequiredView(source, R.id.tv_wechat, "method 'onClickView'");
    view7f0902c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qq, "method 'onClickView'");
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_weibo, "method 'onClickView'");
    view7f0902cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // Guards against a second unbind, because every field below is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call hits the guard even if the steps below throw.
    this.target = null;

    // Dropping the activity's references lets the detached view tree be released along with the
    // activity.
    target.etUsername = null;
    target.etPassword = null;
    target.etCaptcha = null;
    target.tvGetCaptcha = null;
    target.etNewPswd = null;
    target.tvChangeMode = null;
    target.tvForgetPassword = null;
    target.btnSignIn = null;
    target.llPassword = null;
    target.llCaptcha = null;
    target.llNewPassword = null;

    // Each listener captures the activity, so removing it before dropping the view stops the view
    // from keeping the activity reachable.
    view7f09025e.setOnClickListener(null);
    view7f09025e = null;
    view7f090231.setOnClickListener(null);
    view7f090231 = null;
    view7f09025c.setOnClickListener(null);
    view7f09025c = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
    view7f0902c2.setOnClickListener(null);
    view7f0902c2 = null;
    view7f090282.setOnClickListener(null);
    view7f090282 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0902c8.setOnClickListener(null);
    view7f0902c8 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f0902cb.setOnClickListener(null);
    view7f0902cb = null;
  }
}
