/*
 * Connects CertifySubmitActivity's view fields to views in its toolbar and content layouts, and
 * routes clicks to the activity's handler methods. The constructor looks up each view by ID, casts
 * it, assigns it to the target's field and installs a debounced click listener. Views that have
 * listeners are also kept here so unbind can detach them. unbind clears the target's fields and
 * every listener, and it can run only once.
 */
package com.dalvarel.app.ui.teacher.certify.submit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class CertifySubmitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a second unbind is detected.
   */
  private CertifySubmitActivity target;

  /**
   * These views are kept only so unbind can remove their listeners. backView has no matching field
   * in the activity.
   */
  private View nextView;
  private View genderView;
  private View educationView;
  private View idFrontView;
  private View idBackView;
  private View teacherCertView;
  private View workingCertView;
  private View backView;

  public CertifySubmitActivity_ViewBinding(CertifySubmitActivity target) {
    // Searching from the decor view covers both the inflated toolbar and the content, since the
    // IDs come from both layouts.
    this(target, target.getWindow().getDecorView());
  }

  public CertifySubmitActivity_ViewBinding(final CertifySubmitActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the ID is missing or the view has the wrong type; the description string is used
    // in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // One lookup serves both the field and the click handler: the view is cast and assigned first,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickSubmit'");
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    nextView = view;
    // DebouncingOnClickListener ignores a repeat click until the first one has been handled, so a
    // double tap cannot start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_teacher_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_teacher_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_teacher_gender, "field 'tvGender' and method 'onClickSex'");
    target.tvGender = Utils.castView(view, R.id.tv_teacher_gender, "field 'tvGender'", TextView.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_education, "field 'tvEducation' and method 'onClickEdu'");
    target.tvEducation = Utils.castView(view, R.id.tv_teacher_education, "field 'tvEducation'", TextView.class);
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdu();
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_teacher_id_front, "field 'sdvIdFront' and method 'onClickImage'");
    target.sdvIdFront = Utils.castView(view, R.id.sdv_teacher_id_front, "field 'sdvIdFront'", ImageView.class);
    idFrontView = view;
    // All four image views share onClickImage and pass in the clicked view, whose ID picks the
    // slot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_teacher_id_back, "field 'sdvIdBack' and method 'onClickImage'");
    target.sdvIdBack = Utils.castView(view, R.id.sdv_teacher_id_back, "field 'sdvIdBack'", ImageView.class);
    idBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_teacher_certification, "field 'sdvTeacherCert' and method 'onClickImage'");
    target.sdvTeacherCert = Utils.castView(view, R.id.sdv_teacher_certification, "field 'sdvTeacherCert'", ImageView.class);
    teacherCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sdv_working_certification, "field 'sdvWorkingCert' and method 'onClickImage'");
    target.sdvWorkingCert = Utils.castView(view, R.id.sdv_working_certification, "field 'sdvWorkingCert'", ImageView.class);
    workingCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage(p0);
      }
    });
    // The back icon gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    CertifySubmitActivity target = this.target;
    // Calling unbind a second time fails here, before anything is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's handlers must not run, because they read these now-null
    // fields.
    target.tvTitle = null;
    target.tvNext = null;
    target.etName = null;
    target.etPhone = null;
    target.tvGender = null;
    target.tvEducation = null;
    target.sdvIdFront = null;
    target.sdvIdBack = null;
    target.sdvTeacherCert = null;
    target.sdvWorkingCert = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    idFrontView.setOnClickListener(null);
    idFrontView = null;
    idBackView.setOnClickListener(null);
    idBackView = null;
    teacherCertView.setOnClickListener(null);
    teacherCertView = null;
    workingCertView.setOnClickListener(null);
    workingCertView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
