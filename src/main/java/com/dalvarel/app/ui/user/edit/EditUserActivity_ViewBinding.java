/*
 * Wires EditUserActivity to its layout. It finds the title, the right action-bar button, the
 * avatar image, two edit texts and five input text views under a root view and stores them in the
 * activity's fields. It also attaches debounced click listeners that call the matching activity
 * handlers. Each clicked view is also kept in a field of its own so that unbind can detach its
 * listener; unbind also clears the activity fields and may run only once.
 */
package com.dalvarel.app.ui.user.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class EditUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private EditUserActivity target;

  /**
   * This field and the seven below hold the eight clicked views, kept only so unbind can remove
   * their listeners.
   */
  private View actionbarNextView;
  private View avatarUploadView;
  private View areaView;
  private View birthdayView;
  private View sexView;
  private View eduView;
  private View industryView;
  private View actionbarBackView;

  /**
   * Searches from the window's decor view, so the activity's content must already be in place.
   */
  public EditUserActivity_ViewBinding(EditUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditUserActivity_ViewBinding(final EditUserActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // tv_actionbar_next is both a field and a click target. It is found once, cast to TextView for
    // tvNext, and the same view gets the submit listener.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickSubmit'");
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    actionbarNextView = view;
    // Debouncing drops a repeat click that arrives before the first one is handled, so a double
    // tap submits only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    // Each lookup fails with an exception quoting its description if the id is missing or the view
    // has a different type.
    target.sdvPersonAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_person_avatar, "field 'sdvPersonAvatar'", ImageView.class);
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.etUserDesc = Utils.findRequiredViewAsType(source, R.id.et_user_desc, "field 'etUserDesc'", EditText.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_sex_input, "field 'tvGender'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday_input, "field 'tvBirthday'", TextView.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_edu_input, "field 'tvEducation'", TextView.class);
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry_input, "field 'tvIndustry'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_area_input, "field 'tvLocation'", TextView.class);
    // This view and the rows below are handler-only: they are not stored in the activity, only
    // given listeners that call the named methods.
    view = Utils.findRequiredView(source, R.id.iv_upload_avatar, "method 'onClickSelectImage'");
    avatarUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelectImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClickArea'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArea();
      }
    });
    // chooseBirthday lacks the onClick prefix but is wired the same way as the other rows.
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'chooseBirthday'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onClickSex'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edu, "method 'onClickEdu'");
    eduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdu();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_industry, "method 'onClickPro'");
    industryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPro();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    actionbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    EditUserActivity target = this.target;
    // A second call throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields and then the listeners breaks references in both directions,
    // so nothing keeps the activity or the views reachable through this object.
    target.tvTitle = null;
    target.tvNext = null;
    target.sdvPersonAvatar = null;
    target.etNickname = null;
    target.etUserDesc = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvEducation = null;
    target.tvIndustry = null;
    target.tvLocation = null;

    actionbarNextView.setOnClickListener(null);
    actionbarNextView = null;
    avatarUploadView.setOnClickListener(null);
    avatarUploadView = null;
    areaView.setOnClickListener(null);
    areaView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    eduView.setOnClickListener(null);
    eduView = null;
    industryView.setOnClickListener(null);
    industryView = null;
    actionbarBackView.setOnClickListener(null);
    actionbarBackView = null;
  }
}
