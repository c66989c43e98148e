package com.dalvarel.app.ui.home;

import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Row adapter for recommended courses: image, name, info, price and sales.
 */
public class RecommendationCourseAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

  public RecommendationCourseAdapter(List<Course> data) {
    super(R.layout.layout_recommand_course, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Course item) {
    ImageView sdvImage = helper.getView(R.id.sdv_image);
    DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.image, sdvImage, null);
    helper.setText(R.id.tv_course_title, item.name);
    helper.setText(R.id.tv_course_brief, item.info);
    // Price text comes from getTrimPrice(), not from a raw field.
    helper.setText(R.id.tv_course_price, item.getTrimPrice());
    helper.setText(R.id.tv_course_sales, item.sales);
  }
}
