/*
 * Connects an OrderResultActivity to its payment result layout. It looks up the title, icon and
 * message views by id and assigns them to the activity's fields. It attaches debounced click
 * listeners: the action bar back icon calls onClickBack, btn_next calls onClickList, and btn_back
 * calls onClickHome rather than onClickBack. The three clickable views are kept so unbind can
 * detach their listeners. unbind clears every field it set and throws IllegalStateException if
 * called again.
 */
package com.dalvarel.app.ui.order.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class OrderResultActivity_ViewBinding implements Unbinder {
  private OrderResultActivity target;

  private View actionBarBackView;
  private View nextView;
  private View backView;

  public OrderResultActivity_ViewBinding(OrderResultActivity target) {
    // Searches from the window's decor view, so setting the content must come before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public OrderResultActivity_ViewBinding(final OrderResultActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes the lookup throw, with the quoted text naming
    // the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_money_icon, "field 'ivIcon'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    actionBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickList'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickList();
      }
    });
    // The view with id btn_back leads to onClickHome, which just finishes the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickHome'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHome();
      }
    });
  }

  @Override
  public void unbind() {
    OrderResultActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the click views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
    target.tvText = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    actionBarBackView.setOnClickListener(null);
    actionBarBackView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
