/*
 * Connects WithdrawAccountActivity's annotated fields and click handlers to views found under a
 * root view, and undoes that in unbind. The constructor looks up each required view and assigns
 * the three fields. It then attaches debouncing click listeners that call onClickSubmit and
 * onClickBack. Both clickable views are kept in fields so unbind can remove their listeners.
 * Bindings can be cleared only once.
 */
package com.dalvarel.app.ui.wallet.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class WithdrawAccountActivity_ViewBinding implements Unbinder {
  private WithdrawAccountActivity target;

  private View view2131296939;

  private View view2131296431;

  @UiThread
  public WithdrawAccountActivity_ViewBinding(WithdrawAccountActivity target) {
    // The window's decor view is the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawAccountActivity_ViewBinding(final WithdrawAccountActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time if the layout lacks the id or holds a view of another
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
    // Kept so unbind can detach this listener later.
    view2131296939 = view;
    // A debouncing listener filters rapid repeated clicks, so a fast double tap does not send the
    // bind request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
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
  @CallSuper
  public void unbind() {
    WithdrawAccountActivity target = this.target;
    // target is cleared by the first unbind, so a second call fails here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners removes references from the views and listeners back to the
    // activity.
    target.tvTitle = null;
    target.etName = null;
    target.etCard = null;

    view2131296939.setOnClickListener(null);
    view2131296939 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
