/*
 * Binds each education record to a list row: graduation year, school, major and degree.
 */
package com.dalvarel.app.ui.teacher.detail;

import com.dalvarel.app.R;
import com.dalvarel.app.data.TeacherEdu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeacherEduAdapter extends BaseQuickAdapter<TeacherEdu, BaseViewHolder> {

    /**
     * The pattern prints the four-digit year followed by the literal 届; the year is read in the
     * device's default time zone.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy届", Locale.CHINA);

    public TeacherEduAdapter(List<TeacherEdu> data) {
        // Each item is inflated from this row layout and then filled in convert.
        super(R.layout.layout_teacher_edu_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherEdu item) {
        // graduationTime is in seconds
        helper.setText(R.id.tv_time, timeFormat.format(new Date(item.graduationTime * 1000L)));
        helper.setText(R.id.tv_school, item.school);
        helper.setText(R.id.tv_title, item.major);
        helper.setText(R.id.tv_degree, item.education);
    }
}
