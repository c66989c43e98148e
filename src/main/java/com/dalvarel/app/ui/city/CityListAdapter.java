/*
 * Shows areas in a sectioned list where header rows and city rows use separate layouts.
 * convertHead writes an upper-cased header string and convert writes the area name, both into the
 * tv_title view of their layout. Each CitySection wraps either a header string or one Area.
 */
package com.dalvarel.app.ui.city;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Area;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

public class CityListAdapter extends BaseSectionQuickAdapter<CityListAdapter.CitySection, BaseViewHolder> {

    public CityListAdapter(List<CitySection> data) {
        super(R.layout.layout_city_list_item, R.layout.layout_city_list_section, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CitySection section) {
        // The header holds a single pinyin letter, so a header built from "b" is shown as "B".
        helper.setText(R.id.tv_title, section.header.toUpperCase());
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySection section) {
        Area area = section.t;
        helper.setText(R.id.tv_title, area.getName());
    }

    /**
     * One row of the list: the two-argument constructor builds a header, and the Area constructor
     * builds a selectable city row.
     */
    public static class CitySection extends SectionEntity<Area> {

        public CitySection(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public CitySection(Area area) {
            super(area);
        }
    }
}
