/*
 * Binds the dialog's balance label and amount field, and wires its submit, fill-balance and close
 * buttons to onClickSubmit, onClickShowHand and onClickClose. There is no one-argument
 * constructor, so a content-view root must be passed in. unbind may be called once and undoes
 * everything the constructor set.
 */
package com.dalvarel.app.ui.wallet.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class BottomWithdrawDialog_ViewBinding implements Unbinder {
  private BottomWithdrawDialog target;

  private View tvSubmit;

  private View tvShowHand;

  private View flClose;

  @UiThread
  public BottomWithdrawDialog_ViewBinding(final BottomWithdrawDialog target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClickSubmit'");
    tvSubmit = view;
    // Each button uses a DebouncingOnClickListener, so a rapid second tap on submit does not start
    // a second withdrawal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_hand, "method 'onClickShowHand'");
    tvShowHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowHand();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_close, "method 'onClickClose'");
    flClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomWithdrawDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.etAmount = null;

    // Each button view is held only so its listener can be removed here.
    tvSubmit.setOnClickListener(null);
    tvSubmit = null;
    tvShowHand.setOnClickListener(null);
    tvShowHand = null;
    flClose.setOnClickListener(null);
    flClose = null;
  }
}
