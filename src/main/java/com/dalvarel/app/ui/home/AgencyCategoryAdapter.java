/*
 * Renders agency categories as a horizontal tab strip, where the selected entry shows an indicator
 * and a bold title. Selection is single and keyed by category name, so every row whose name equals
 * the selected one's is marked.
 */
package com.dalvarel.app.ui.home;

import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.ATag;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AgencyCategoryAdapter extends BaseQuickAdapter<ATag, BaseViewHolder> {

    private Set<String> checkedItemSet = new HashSet<>();

    AgencyCategoryAdapter(List<ATag> data) {
        super(R.layout.layout_agency_category_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ATag category) {
        helper.setText(R.id.tv_title, category.name);
        boolean isChecked = checkedItemSet.contains(category.name);
        TextView textView = helper.getView(R.id.tv_title);
        helper.setVisible(R.id.iv_indicator, isChecked);
        textView.getPaint().setFakeBoldText(isChecked);
    }

    /**
     * A null category clears the selection, so no tab is marked.
     */
    public void select(ATag category) {
        checkedItemSet.clear();
        if (category != null)
            checkedItemSet.add(category.name);
        notifyDataSetChanged();
    }

}
