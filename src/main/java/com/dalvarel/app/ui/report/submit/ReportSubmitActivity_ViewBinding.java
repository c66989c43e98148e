/*
 * Connects ReportSubmitActivity to its layout and assigns its ten view fields. It wires four click
 * targets: the toolbar's next text to onClickSubmit, the time field to chooseTime, the report-type
 * row to onClickReportType and the back icon to onClickBack. unbind nulls every field and removes
 * every listener.
 */
package com.dalvarel.app.ui.report.submit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class ReportSubmitActivity_ViewBinding implements Unbinder {
  private ReportSubmitActivity target;

  private View submitView;
  private View timeView;
  private View reportTypeView;
  private View backView;

  @UiThread
  public ReportSubmitActivity_ViewBinding(ReportSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportSubmitActivity_ViewBinding(final ReportSubmitActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    View view;
    // This view is both a field and a click target. It is found once, cast to TextView for the
    // field and kept in submitView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickSubmit'");
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores clicks until it re-enables on the next main-thread pass,
    // so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Declared as a TextView; in the activity its text is set only from the report-type picker.
    target.etReportType = Utils.findRequiredViewAsType(source, R.id.et_report_type, "field 'etReportType'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etBadGuy = Utils.findRequiredViewAsType(source, R.id.et_be_report, "field 'etBadGuy'", EditText.class);
    target.etSite = Utils.findRequiredViewAsType(source, R.id.et_site, "field 'etSite'", EditText.class);
    // The time field is also a click target, and its text is set only from the date picker's
    // confirm callback.
    view = Utils.findRequiredView(source, R.id.et_time, "field 'etTime' and method 'chooseTime'");
    target.etTime = Utils.castView(view, R.id.et_time, "field 'etTime'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseTime();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // Only a listener is bound here. The row has no field, so its view is kept in reportTypeView
    // just for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_report_type, "method 'onClickReportType'");
    reportTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReportType();
      }
    });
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
  @CallSuper
  public void unbind() {
    ReportSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already nulled.
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;
    target.recyclerView = null;
    target.etReportType = null;
    target.etName = null;
    target.etPhone = null;
    target.etBadGuy = null;
    target.etSite = null;
    target.etTime = null;
    target.etContent = null;

    // Each stored click view drops its listener, because the listener holds the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    reportTypeView.setOnClickListener(null);
    reportTypeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
