/*
 * Connects ChangeMobileActivity's view fields and click handlers to the views of its layout. The
 * constructor looks up each view by id, stores the typed view into the activity, and attaches
 * debounced listeners that forward clicks to the activity's onClick methods. The clickable views
 * are kept in fields so that unbind can detach their listeners. unbind may run only once, and a
 * second call throws.
 */
package com.dalvarel.app.ui.user.mobile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class ChangeMobileActivity_ViewBinding implements Unbinder {
  private ChangeMobileActivity target;

  private View view2131296431;

  private View view2131296862;

  private View view2131296308;

  public ChangeMobileActivity_ViewBinding(ChangeMobileActivity target) {
    // With only the activity given, lookups search the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMobileActivity_ViewBinding(final ChangeMobileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is absent or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // A single lookup serves both the field and the click handler; castView then checks that it is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onClickGetCaptcha'");
    target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
    view2131296862 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // one's re-enable has run, so a double tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetCaptcha();
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_input_captcha, "field 'etCaptcha'", EditText.class);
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
    ChangeMobileActivity target = this.target;
    // Throws on a second unbind, when this.target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard trips on any later call.
    this.target = null;

    target.tvTitle = null;
    target.tvGetCaptcha = null;
    target.etMobile = null;
    target.etCaptcha = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    view2131296862.setOnClickListener(null);
    view2131296862 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
