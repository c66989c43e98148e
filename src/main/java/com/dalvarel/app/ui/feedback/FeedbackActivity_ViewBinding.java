/*
 * Attaches FeedbackActivity's view fields and click handlers to views looked up by id, and
 * detaches them on unbind. The constructor assigns the seven fields. It wires three clickable
 * views through debouncing listeners: the action bar "next" text to onClickSubmit, the back icon
 * to onClickBack, and the cause row to onClickCauses. Those views are kept so that unbind can null
 * the activity's fields, clear the listeners, and refuse a second call.
 */
package com.dalvarel.app.ui.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View viewCauses;

  private View viewBack;

  private View viewSubmit;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no source view given, ids are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    // The action bar's "next" view is both the tvNext field and the submit click target, so it is
    // looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.tv_actionbar_next, "field 'tvNext' and method 'onClickSubmit'");
    // castView checks that the view found is a TextView and throws if it is not.
    target.tvNext = Utils.castView(view, R.id.tv_actionbar_next, "field 'tvNext'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit();
      }
    });
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rv_item_list, "field 'rvImages'", RecyclerView.class);
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvRemainText = Utils.findRequiredViewAsType(source, R.id.tv_remain_texts, "field 'tvRemainText'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_feedback_type, "field 'tvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The whole cause row is clickable, not only the text inside it.
    view = Utils.findRequiredView(source, R.id.rl_feedback_type, "method 'onClickCauses'");
    viewCauses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCauses();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is nulled on the first call, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvNext = null;
    target.rvImages = null;
    target.etFeedback = null;
    target.tvRemainText = null;
    target.etContact = null;
    target.tvType = null;

    // Clearing each listener drops the anonymous instance that captured the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCauses.setOnClickListener(null);
    viewCauses = null;
  }
}
