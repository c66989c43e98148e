/*
 * Binds each Report to one list row. The id, formatted incident time, report type, reported party
 * and content go into text views, and the status picks one of three state icons.
 */
package com.dalvarel.app.ui.report.list;

import android.support.annotation.Nullable;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Report;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 1. 列表显示 Report 对象
 */
public class ReportItemAdapter extends BaseQuickAdapter<Report, BaseViewHolder> {
    
    /**
     * Formats as year-month-day hour:minute in the device time zone; one instance belongs to each
     * adapter and is used from convert.
     */
    private final SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    
    ReportItemAdapter(@Nullable List<Report> data) {
        super(R.layout.layout_report_list_item, data);
    }
    
    // incidentTime is in seconds; status 1 = success, 2 = failure, otherwise created
    @Override protected void convert(BaseViewHolder helper, Report item) {
        helper.setText(R.id.tv_report_id, item.id);
        // The 1000L keeps the multiplication in long arithmetic: 1500000000 seconds becomes
        // 1500000000000 ms, which would overflow an int.
        helper.setText(R.id.tv_report_datetime, dateFormat.format(new Date(item.incidentTime * 1000L)));
        helper.setText(R.id.tv_report_cause, item.reportType);
        helper.setText(R.id.tv_report_target, item.beReport);
        helper.setText(R.id.tv_report_brief, item.content);
        switch (item.status) {
            case Report.STATUS_SUCCESS:
                helper.setImageResource(R.id.iv_report_state, R.mipmap.mic_report_success);
                break;
            case Report.STATUS_FAILURE:
                helper.setImageResource(R.id.iv_report_state, R.mipmap.mic_report_failure);
                break;
            // Any status other than the two constants, including unknown codes, shows the created
            // icon.
            default:
                helper.setImageResource(R.id.iv_report_state, R.mipmap.mic_report_created);
                break;
        }
    }
}
