/*
 * Binds each ATag in a list to one row of the agency tag item layout, showing only its name in the
 * title view.
 */
package com.dalvarel.app.ui.agency;

import com.dalvarel.app.R;
import com.dalvarel.app.data.ATag;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AgencyATagAdapter extends BaseQuickAdapter<ATag, BaseViewHolder> {

    /**
     * Accepts a null list; the row adapters create this empty and fill it later through
     * replaceData.
     */
    public AgencyATagAdapter(List<ATag> data) {
        super(R.layout.layout_agency_atag_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ATag item) {
        helper.setText(R.id.tv_title, item.name);
    }

}
