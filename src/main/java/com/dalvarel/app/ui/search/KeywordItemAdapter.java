/*
 * Binds each keyword string to one title view and draws either a highlighted background or a
 * transparent one, chosen by showBg, so one adapter serves both hot and history keyword lists.
 */
package com.dalvarel.app.ui.search;

import android.graphics.Color;

import com.dalvarel.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class KeywordItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  /**
   * Read on every bind; setting it does not rebind rows already shown, so set it before data
   * arrives.
   */
  private boolean showBg;

  public void setShowBg(boolean showBg) {
    this.showBg = showBg;
  }

  KeywordItemAdapter(List<String> data) {
    super(R.layout.layout_search_keyword_item, data);
  }

  @Override protected void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.tv_title, item);
    if (showBg) {
      helper.setBackgroundRes(R.id.tv_title, R.drawable.bg_hot_keyword);
    } else {
      helper.setBackgroundColor(R.id.tv_title, Color.TRANSPARENT);
    }
  }
}
