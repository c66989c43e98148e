/*
 * Connects ReportSelectActivity's layout to its code. It binds the agreement checkbox to cbAgree
 * and attaches click listeners to four views: the agency and teacher options, the policy link and
 * the cancel icon. Each listener forwards to the matching activity method. Each view is stored in
 * its own field so that unbind can detach every listener and drop the references. Any missing id
 * makes the constructor fail at lookup time.
 */
package com.dalvarel.app.ui.blacklist;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class ReportSelectActivity_ViewBinding implements Unbinder {
  private ReportSelectActivity target;

  private View view2131296915;

  private View view2131296922;

  private View view2131296920;

  private View view2131296439;

  public ReportSelectActivity_ViewBinding(ReportSelectActivity target) {
    // The decor view is used as the root, so the activity's whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ReportSelectActivity_ViewBinding(final ReportSelectActivity target, View source) {
    this.target = target;

    View view;
    // The checkbox must be bound, because both report handlers read isChecked and would fail on
    // null.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_report_agency, "method 'onClickAgency'");
    // Each clickable view is stored so that unbind can remove its listener later.
    view2131296915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAgency();
      }
    });
    // The teacher option is wired like the agency option; only the target method differs.
    view = Utils.findRequiredView(source, R.id.tv_report_teacher, "method 'onClickTeacher'");
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTeacher();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_policy, "method 'onClickPolicy'");
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPolicy();
      }
    });
    // The cancel icon only finishes the activity through onClickCancel.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onClickCancel'");
    view2131296439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ReportSelectActivity target = this.target;
    // A null target means the bindings were already released, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgree = null;

    // Detaching the listeners stops the anonymous classes from keeping the activity reachable
    // through these views.
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
    view2131296922.setOnClickListener(null);
    view2131296922 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
    view2131296439.setOnClickListener(null);
    view2131296439 = null;
  }
}
