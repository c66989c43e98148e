/*
 * Renders top-level categories as titled rows and marks at most one as selected, keyed by category
 * id. The selected row gets a white background and every other row stays light gray.
 */
package com.dalvarel.app.ui.filter;

import android.graphics.Color;

import com.dalvarel.app.R;
import com.dalvarel.app.data.ATag;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterOneItemAdapter extends BaseQuickAdapter<ATag, BaseViewHolder> {

    private Set<String> checkedItemSet = new HashSet<>();

    FilterOneItemAdapter(List<ATag> data) {
        super(R.layout.layout_filter_list_item_1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ATag category) {
        helper.setText(R.id.tv_title, category.name);
        boolean isChecked = checkedItemSet.contains(category.id);
        int bgColor = isChecked ? Color.WHITE : 0xfff8f8f8;
        helper.setBackgroundColor(R.id.tv_title, bgColor);
    }

    /**
     * Clears the set before adding so the selection stays single. notifyDataSetChanged then
     * rebinds every row, which removes the previous highlight.
     */
    public void select(ATag category) {
        checkedItemSet.clear();
        checkedItemSet.add(category.id);
        notifyDataSetChanged();
    }

}
