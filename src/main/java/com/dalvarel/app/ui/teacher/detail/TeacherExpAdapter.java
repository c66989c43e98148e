/*
 * Binds each work-experience record to a row showing the time span, company and position.
 */
package com.dalvarel.app.ui.teacher.detail;

import com.dalvarel.app.R;
import com.dalvarel.app.data.TeacherExp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeacherExpAdapter extends BaseQuickAdapter<TeacherExp, BaseViewHolder> {

    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy/MM", Locale.CHINA);

    public TeacherExpAdapter(List<TeacherExp> data) {
        super(R.layout.layout_teacher_exp_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherExp item) {
        // beginTime is a seconds count; the start of the span is always formatted as year/month.
        String beginTime = timeFormat.format(new Date(item.beginTime * 1000L));
        // endTime is text, so it may hold either a seconds count or a word that is shown as is,
        // for example "now".
        String endTime = item.endTime;
        try {
            // 如果结束时间是数字，则按数字转为时间；如果不是数字保持原样
            long value = Long.parseLong(item.endTime);
            endTime = timeFormat.format(new Date(value * 1000L));
        } catch (NumberFormatException e) {
            // ignored
        }
        helper.setText(R.id.tv_time, beginTime + "-" + endTime);
        helper.setText(R.id.tv_agency, item.company);
        helper.setText(R.id.tv_title, item.position);
    }
}
