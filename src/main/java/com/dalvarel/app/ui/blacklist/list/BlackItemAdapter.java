/*
 * Binds each Report to one row of layout_black_list_item, filling the reported name, city, report
 * count, report type and image, and always shows the area and count views whatever the row's
 * state.
 */
package com.dalvarel.app.ui.blacklist.list;

import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BlackItemAdapter extends BaseQuickAdapter<Report, BaseViewHolder> {

    BlackItemAdapter(List<Report> data) {
        super(R.layout.layout_black_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Report item) {
        helper.setText(R.id.tv_agency_title, item.beReport);
        helper.setText(R.id.tv_agency_area, item.cityName);
        // Appending "" makes the count a string, so the CharSequence overload of setText is used.
        helper.setText(R.id.tv_agency_times, item.beReportTimes + "");
        helper.setText(R.id.tv_agency_class, item.reportType);
        ImageView imageView = helper.getView(R.id.sdv_image);
        DalvarelUtils.loadImageUrl(imageView.getContext(), item.image, imageView, null);
        // setGone with false makes these views visible.
        helper.setGone(R.id.tv_agency_area, false);
        helper.setGone(R.id.ll_agency_times, false);
    }

}
