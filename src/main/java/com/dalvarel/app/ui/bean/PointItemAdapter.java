/*
 * Binds each point record to one row: its title, its time as year-month-day hour:minute, and its
 * amount with a sign in front.
 */
package com.dalvarel.app.ui.bean;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Point;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PointItemAdapter extends BaseQuickAdapter<Point, BaseViewHolder> {

  /**
   * A single formatter serves the whole adapter and is used only from convert.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

  PointItemAdapter(List<Point> data) {
    super(R.layout.layout_point_item, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Point item) {
    helper.setText(R.id.tv_payment_title, item.title);
    // addTime is in seconds
    helper.setText(R.id.tv_payment_datetime, dateFormat.format(new Date(item.addTime * 1000L)));
    // A TYPE_DECREASE item gets a leading minus and any other type gets a plus, for example "-" or
    // "+" followed by the formatted number.
    helper.setText(R.id.tv_amount, (item.type == Point.TYPE_DECREASE ? "-" : "+") + DalvarelUtils.formatPrice(item.number));
  }
}
