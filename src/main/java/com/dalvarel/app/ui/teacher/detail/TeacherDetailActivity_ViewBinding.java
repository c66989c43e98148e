/*
 * Connects TeacherDetailActivity's annotated fields to views in its layout and routes taps on the
 * back arrow to onClickBack. The one-argument constructor searches the window's decor view, and
 * each lookup fails at once if the id is absent or the view has the wrong type. unbind reverses
 * this wiring and may run only once per binding.
 */
package com.dalvarel.app.ui.teacher.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class TeacherDetailActivity_ViewBinding implements Unbinder {
  private TeacherDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back arrow.
   */
  private View view2131296431;

  @UiThread
  public TeacherDetailActivity_ViewBinding(TeacherDetailActivity target) {
    // The decor view is the root of the whole window, so both the toolbar views and the content
    // views are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherDetailActivity_ViewBinding(final TeacherDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_teacher_avatar, "field 'sdvImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_teacher_age, "field 'tvAge'", TextView.class);
    target.tvEdu = Utils.findRequiredViewAsType(source, R.id.tv_teacher_education, "field 'tvEdu'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_teacher_class, "field 'tvClass'", TextView.class);
    target.tvWorkAge = Utils.findRequiredViewAsType(source, R.id.tv_teacher_working_years, "field 'tvWorkAge'", TextView.class);
    target.rvEdu = Utils.findRequiredViewAsType(source, R.id.rv_education_history, "field 'rvEdu'", RecyclerView.class);
    target.rvExp = Utils.findRequiredViewAsType(source, R.id.rv_work_experience, "field 'rvExp'", RecyclerView.class);
    target.rvHonor = Utils.findRequiredViewAsType(source, R.id.rv_personal_honors, "field 'rvHonor'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view2131296431 = view;
    // The debouncing listener drops repeated taps that arrive before the first one is handled, so
    // one burst of taps calls onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherDetailActivity target = this.target;
    // A second unbind ends here with an exception instead of touching fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.sdvImage = null;
    target.tvName = null;
    target.tvAge = null;
    target.tvEdu = null;
    target.tvClass = null;
    target.tvWorkAge = null;
    target.rvEdu = null;
    target.rvExp = null;
    target.rvHonor = null;

    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
