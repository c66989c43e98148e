/*
 * Renders second-level categories with a check mark and keeps a multi-selection of their ids,
 * which the filter screen reads on confirm.
 */
package com.dalvarel.app.ui.filter;

import com.dalvarel.app.R;
import com.dalvarel.app.data.ATag;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterTwoItemAdapter extends BaseQuickAdapter<ATag, BaseViewHolder> {

    /**
     * replaceData does not clear this set, so checks survive a switch of top-level category. For
     * example, checking ids a and b under one parent and then c under another makes
     * getCheckedItemIds return all three.
     */
    private Set<String> checkedItemSet = new HashSet<>();

    FilterTwoItemAdapter(List<ATag> data) {
        super(R.layout.layout_filter_list_item_2, data);
        // Toggle the checked state of the clicked item
        setOnItemClickListener((adapter, view, position) -> {
            ATag category = getItem(position);
            if (checkedItemSet.contains(category.id)) {
                checkedItemSet.remove(category.id);
            } else {
                checkedItemSet.add(category.id);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ATag category) {
        helper.setText(R.id.tv_title, category.name);
        boolean isChecked = checkedItemSet.contains(category.id);
        helper.setVisible(R.id.iv_checked, isChecked);
    }

    public String[] getCheckedItemIds() {
        // The order of the elements follows HashSet iteration, not the order of the list.
        return checkedItemSet.toArray(new String[0]);
    }

}
