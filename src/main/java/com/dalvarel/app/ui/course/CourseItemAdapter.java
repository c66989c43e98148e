/*
 * Binds each Course to a list row: the image, a read-only star rating with its score as text, the
 * name, the first category, the most specific location and the price.
 */
package com.dalvarel.app.ui.course;

import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CourseItemAdapter extends BaseQuickAdapter<Course, BaseViewHolder> {

    public CourseItemAdapter(List<Course> data) {
        super(R.layout.layout_course_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Course item) {
        ImageView sdvImage = helper.getView(R.id.sdv_image);
        DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.image, sdvImage, null);

        AppCompatRatingBar rbTotalRating = helper.getView(R.id.rb_total_rating);
        // The bar only displays the score. One formatted string feeds both the bar and the text,
        // so they match. item.replyCount must be non-null, and the formatted score must parse as a
        // float, or parseFloat throws NumberFormatException.
        rbTotalRating.setIsIndicator(true);
        String score = DalvarelUtils.formatRatingScore(item.replyCount.rating);
        rbTotalRating.setRating(Float.parseFloat(score));
        helper.setText(R.id.tv_course_stars, score);

        helper.setText(R.id.tv_title, item.name);
        // Only the first category is shown. The text is cleared when the list is null or empty.
        if (item.categoryList != null && !item.categoryList.isEmpty()) {
            helper.setText(R.id.tv_category, item.categoryList.get(0).name);
        } else {
            helper.setText(R.id.tv_category, null);
        }
        helper.setText(R.id.tv_location, getArea(item));
        helper.setText(R.id.tv_course_price, item.getTrimPrice());
    }

    /**
     * Returns the most specific non-empty place: district, then city, then province. Example: an
     * empty district with a city set returns the city. If all three are empty it returns null,
     * which leaves the location text blank.
     */
    private String getArea(Course course) {
        if (!TextUtils.isEmpty(course.district)) {
            return course.district;
        }
        if (!TextUtils.isEmpty(course.city)) {
            return course.city;
        }
        if (!TextUtils.isEmpty(course.province)) {
            return course.province;
        }
        return null;
    }

}
