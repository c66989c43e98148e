/*
 * Connects MineFragment's layout to its fields and click handlers. The constructor looks up each
 * view in the given root view. It stores the five display views into the fragment's
 * package-private fields and attaches debouncing click listeners that call the fragment's onClick*
 * methods. Every clickable view is also kept in a field of this class, so that unbind can later
 * remove the listeners and drop all references. unbind may run only once.
 */
package com.dalvarel.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. It also acts as the flag that makes a second unbind fail.
   */
  private MineFragment target;

  /**
   * Each of these fields holds one clickable view from the constructor. unbind needs them to
   * remove the click listeners after the fragment's own fields are cleared.
   */
  private View view2131296886;

  private View view2131296659;

  private View view2131296809;

  private View view2131296882;

  private View view2131296650;

  private View view2131296951;

  private View view2131296967;

  private View view2131296651;

  private View view2131296474;

  private View view2131296646;

  private View view2131296652;

  private View view2131296641;

  /**
   * The source must already contain every looked-up id. The Utils.findRequired* calls throw when a
   * view is absent, and the description string names the field or method affected. Each lookup
   * reuses the local view variable before it is stored in its own field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // This lookup and the next one only fill fields and attach no click handler.
    target.ivCheckIn = Utils.findRequiredViewAsType(source, R.id.iv_check_in, "field 'ivCheckIn'", ImageView.class);
    target.sdvPersonAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_person_avatar, "field 'sdvPersonAvatar'", ImageView.class);
    // The nickname view is both a field and a click target, so it is found once, then cast with
    // its own description and stored in both places.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClickNickname'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view2131296886 = view;
    // DebouncingOnClickListener ignores a click that follows another one too closely, so a double
    // tap starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNickname();
      }
    });
    target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_user_desc, "field 'tvUserDesc'", TextView.class);
    target.teacherActionsLayout = Utils.findRequiredViewAsType(source, R.id.ll_teacher_actions, "field 'teacherActionsLayout'", LinearLayout.class);
    // From here on, every view only takes a click listener, and the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.rl_person_card, "method 'onClickUserCard'");
    view2131296659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_teacher, "method 'onClickAuth'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_cource, "method 'onClickMyCourse'");
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyCourse();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_beans, "method 'onClickMyBeans'");
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyBeans();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket, "method 'onClickTicket'");
    view2131296951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTicket();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallet, "method 'onClickWallet'");
    view2131296967 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_collection, "method 'onClickCollection'");
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollection();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClickSettings'");
    view2131296474 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite_friend, "method 'onClickInvite'");
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInvite();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_services, "method 'onClickMyService'");
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyService();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'onClickFeedback'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails here instead of hitting the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind call sees the bindings as already cleared.
    this.target = null;

    // Nulls the fragment's view fields, so any later use of them in the fragment would throw a
    // NullPointerException.
    target.ivCheckIn = null;
    target.sdvPersonAvatar = null;
    target.tvNickname = null;
    target.tvUserDesc = null;
    target.teacherActionsLayout = null;

    // Removing each listener drops that anonymous class's reference to the fragment, and the field
    // is then nulled.
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296951.setOnClickListener(null);
    view2131296951 = null;
    view2131296967.setOnClickListener(null);
    view2131296967 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296474.setOnClickListener(null);
    view2131296474 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
  }
}
