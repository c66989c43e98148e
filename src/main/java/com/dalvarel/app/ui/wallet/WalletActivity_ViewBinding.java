/*
 * Connects WalletActivity's three value fields and five click handlers to the views of its layout.
 * The constructor finds each view by id and assigns the typed views into the activity. Each
 * clickable view gets a debounced listener that calls the matching onClick method on the activity.
 * The clickable views are kept in fields so unbind can remove their listeners and null them.
 * unbind may run only once, and a second call throws IllegalStateException.
 */
package com.dalvarel.app.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View view2131296663;

  private View view2131296638;

  private View view2131296637;

  private View view2131296864;

  private View view2131296431;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // With only the activity given, views are searched from its window's decor view down.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field in its message,
    // if the id is missing or the view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tvRight'", TextView.class);
    // Click-only views are looked up untyped, since no field of the activity holds them.
    view = Utils.findRequiredView(source, R.id.rl_reward_list, "method 'onClickRewardList'");
    view2131296663 = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous click's
    // re-enable has run, so a quick double tap triggers a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRewardList();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_draw_record, "method 'onClickDrawRecord'");
    view2131296638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDrawRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_draw_account, "method 'onClickBindAccount'");
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindAccount();
      }
    });
    // This click reaches onClickWithdraw, which only asks the presenter for bank info; the dialog
    // appears later, when showWithdrawView is called.
    view = Utils.findRequiredView(source, R.id.tv_go_draw, "method 'onClickWithdraw'");
    view2131296864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWithdraw();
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
    WalletActivity target = this.target;
    // Throws if unbind already ran, because that call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on every later call.
    this.target = null;

    target.tvTitle = null;
    target.tvLeft = null;
    target.tvRight = null;

    // Removing the listeners releases the anonymous classes' reference to the activity.
    view2131296663.setOnClickListener(null);
    view2131296663 = null;
    view2131296638.setOnClickListener(null);
    view2131296638 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
