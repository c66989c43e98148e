/*
 * Connects CityPickerActivity's fields and click handlers to views in a layout. The constructor
 * looks up each required view, assigns it to the activity field, and attaches click listeners that
 * call onClickCurrentCity, onClickSearch and onClickBack. The three clicked views are kept so that
 * unbind can detach their listeners and drop every reference. unbind works once; a second call
 * throws.
 */
package com.dalvarel.app.ui.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvarel.app.R;
import com.calveno.droid.EditTextWithoutEmoji;

public class CityPickerActivity_ViewBinding implements Unbinder {
  private CityPickerActivity target;

  private View view2131296839;

  private View view2131296929;

  private View view2131296431;

  @UiThread
  public CityPickerActivity_ViewBinding(CityPickerActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the
    // content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityPickerActivity_ViewBinding(final CityPickerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, naming the field or method in
    // its message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_current_city, "field 'tvCurCity' and method 'onClickCurrentCity'");
    target.tvCurCity = Utils.castView(view, R.id.tv_current_city, "field 'tvCurCity'", TextView.class);
    view2131296839 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has handled, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCurrentCity();
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditTextWithoutEmoji.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rvHotCities = Utils.findRequiredViewAsType(source, R.id.rv_hot_cities, "field 'rvHotCities'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_actionbar_back, "method 'onClickBack'");
    view2131296431 = view;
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
    CityPickerActivity target = this.target;
    // After a first unbind, target is null, so a repeated call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCurCity = null;
    target.etKeyword = null;
    target.recyclerView = null;
    target.rvHotCities = null;

    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
  }
}
