/*
 * Attaches CourseShareActivity's view fields and click handlers to views looked up by id, and
 * detaches them on unbind. The constructor assigns the title and rules fields. It then wraps the
 * share button and the back icon in debouncing listeners that forward to onClickShare and
 * onClickBack. Those two clickable views are kept so that unbind can clear their listeners after
 * nulling the activity's fields.
 */
package com.dalvarel.app.ui.course.share;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class CourseShareActivity_ViewBinding implements Unbinder {
  private CourseShareActivity target;

  private View viewShare;

  private View viewBack;

  public CourseShareActivity_ViewBinding(CourseShareActivity target) {
    // With no source view given, ids are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CourseShareActivity_ViewBinding(final CourseShareActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when an id is absent or has the wrong type, so a layout
    // change surfaces at bind time rather than as a later null.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.llShareRules = Utils.findRequiredViewAsType(source, R.id.ll_share_rules, "field 'llShareRules'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    CourseShareActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llShareRules = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
