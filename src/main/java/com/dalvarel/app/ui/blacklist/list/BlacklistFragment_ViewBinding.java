/*
 * Connects BlacklistFragment to its layout: each view field is looked up by id and cast to its
 * type, and three clickable views get listeners that call the fragment's click methods. unbind
 * reverses all of this and may run only once. The three click views are kept in fields so unbind
 * can detach their listeners.
 */
package com.dalvarel.app.ui.blacklist.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;

public class BlacklistFragment_ViewBinding implements Unbinder {
  private BlacklistFragment target;

  private View rlLocation;
  private View ivReport;
  private View ivNotice;

  @UiThread
  public BlacklistFragment_ViewBinding(BlacklistFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'etKeyword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'onClickCitySelect'");
    rlLocation = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a rapid double tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCitySelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onClickReport'");
    ivReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_notice, "method 'onClickReportRecord'");
    ivNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReportRecord();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlacklistFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tabLayout = null;
    target.tvLocation = null;
    target.etKeyword = null;

    // Removing the listeners stops the views from holding references to the fragment after
    // unbinding.
    rlLocation.setOnClickListener(null);
    rlLocation = null;
    ivReport.setOnClickListener(null);
    ivReport = null;
    ivNotice.setOnClickListener(null);
    ivNotice = null;
  }
}
