/*
 * Binds each Certify record to one row of the certification list. Name, gender and education go
 * straight into text views, the creation time is formatted as a date, and the status picks one of
 * three icons. BaseQuickAdapter calls convert for each row it shows, and CertifyListActivity
 * supplies the rows through addData and replaceData.
 */
package com.dalvarel.app.ui.teacher.certify.list;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Certify;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CertifyItemAdapter extends BaseQuickAdapter<Certify, BaseViewHolder> {

    /**
     * One formatter per adapter. createTime is read as epoch seconds and shown as
     * year/month/day in the device's default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    /**
     * Package-private, so only this package creates it; CertifyListActivity passes null here and
     * supplies rows later.
     */
    CertifyItemAdapter(List<Certify> certifyList) {
        super(R.layout.layout_certify_list_item, certifyList);

    }

    @Override
    protected void convert(BaseViewHolder helper, Certify item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_teacher_gender, item.gender);
        helper.setText(R.id.tv_teacher_education, item.education);
        // The long literal makes the product a long, so 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms without int overflow.
        helper.setText(R.id.tv_date, dateFormat.format(new Date(item.createTime * 1000L)));

        // default shares the case 0 branch, so any status other than 1 or 2, such as 3 or -1, gets
        // the authenticating icon.
        switch (item.status) {
            default:
            case 0:
                helper.setImageResource(R.id.iv_certified_icon, R.mipmap.mic_certified_authenticating);
                break;
            case 1:
                helper.setImageResource(R.id.iv_certified_icon, R.mipmap.mic_certified_accept);
                break;
            case 2:
                helper.setImageResource(R.id.iv_certified_icon, R.mipmap.mic_certified_denied);
                break;
        }
    }
}
