/*
 * Binds each teacher in an agency's team to a row showing avatar, name, teaching years, a class
 * label and topEdu. All rows share one class label, held in classText and set through
 * setClassText, and it is null until that call.
 */
package com.dalvarel.app.ui.agency;

import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.AgencyTeacher;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AgencyTeamAdapter extends BaseQuickAdapter<AgencyTeacher, BaseViewHolder> {

    private String classText;

    public AgencyTeamAdapter(List<AgencyTeacher> data) {
        super(R.layout.layout_agency_teacher_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyTeacher item) {
        ImageView sdvAvatar = helper.getView(R.id.sdv_teacher_avatar);
        DalvarelUtils.loadImageUrl(sdvAvatar.getContext(), item.avatar, sdvAvatar, null);
        helper.setText(R.id.tv_teacher_name, item.name);
        // workAge is joined to a fixed suffix, so a workAge of 5 gives "5年教龄".
        helper.setText(R.id.tv_teacher_working_years, item.workAge + "年教龄");
        helper.setText(R.id.tv_teacher_class, classText);
        helper.setText(R.id.tv_teacher_characteristic, item.topEdu);
    }

    /**
     * The adapter is not notified here, so the new text appears only in rows bound after the call.
     */
    public void setClassText(String text) {
        this.classText = text;
    }
}
