/*
 * Binds the eight views of BlackDetailActivity's header, image and list to its fields by id. It
 * also routes the action-bar back arrow to onClickBack. Lookups use required-view helpers, so a
 * missing id or a wrong view type fails during construction rather than leaving a null field.
 * unbind nulls each field, detaches the back listener and refuses a second call.
 */
package com.dalvarel.app.ui.blacklist.detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class BlackDetailActivity_ViewBinding implements Unbinder {
  private BlackDetailActivity target;

  private View view2131296431;

  public BlackDetailActivity_ViewBinding(BlackDetailActivity target) {
    // The activity's decor view is the root of the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BlackDetailActivity_ViewBinding(final BlackDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    target.tvAgencyTitle = Utils.findRequiredViewAsType(source, R.id.tv_agency_title, "field 'tvAgencyTitle'", TextView.class);
    target.tvAgencyArea = Utils.findRequiredViewAsType(source, R.id.tv_agency_area, "field 'tvAgencyArea'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_agency_times, "field 'tvTimes'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_agency_class, "field 'tvClass'", TextView.class);
    // sdvImage is bound as a plain ImageView, so the layout's view only needs to be an ImageView
    // or a subclass.
    target.sdvImage = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdvImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.llTimes = Utils.findRequiredViewAsType(source, R.id.ll_agency_times, "field 'llTimes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    // The back view is kept so that its listener can be removed in unbind.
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
    BlackDetailActivity target = this.target;
    // Without this guard a second unbind would run on a null target; it throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAgencyTitle = null;
    target.tvAgencyArea = null;
    target.tvTimes = null;
    target.tvClass = null;
    target.sdvImage = null;
    target.recyclerView = null;
    target.llTimes = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
