/*
 * Shows each hot-city Area as one item with its name in tv_title; the activity supplies the items
 * through replaceData.
 */
package com.dalvarel.app.ui.city;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Area;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HotCitiesAdapter extends BaseQuickAdapter<Area, BaseViewHolder> {

    public HotCitiesAdapter(List<Area> data) {
        super(R.layout.layout_hot_city_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Area item) {

        helper.setText(R.id.tv_title, item.getName());
    }
}
