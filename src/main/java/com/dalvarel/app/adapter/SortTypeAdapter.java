package com.dalvarel.app.adapter;

import com.dalvarel.app.R;
import com.dalvarel.app.data.DictItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Sort type panel of the course and agency lists. Each row shows the full label of its DictItem;
 * the screens read label and id of the tapped item themselves.
 */
public class SortTypeAdapter extends BaseQuickAdapter<DictItem, BaseViewHolder> {

    public SortTypeAdapter(List<DictItem> data) {
        // Each row inflates layout_sort_type_list_item, which must contain tv_title.
        super(R.layout.layout_sort_type_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictItem item) {
        // Only the label is shown. The id is not put in the row.
        helper.setText(R.id.tv_title, item.label);
    }

}
