/*
 * Lists text items as rows, each with a check mark, and lets the user pick one. A row click
 * replaces the checked set with that row's item and redraws every row. convert then shows the mark
 * only where the item is in the set. getSelectedItem returns the one item, or null before any
 * click.
 */
package com.dalvarel.app.ui.feedback;

import com.dalvarel.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CauseItemAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Holds at most one item, since each click clears it before adding; two rows with equal
     * strings would both show the mark.
     */
    private Set<String> checkedItemSet = new HashSet<>();

    CauseItemAdapter(List<String> data) {
        super(R.layout.layout_feedback_cause_item, data);

        this.setOnItemClickListener((adapter, view, position) -> {
            String causeItem = getItem(position);

            checkedItemSet.clear();
            checkedItemSet.add(causeItem);
            notifyDataSetChanged();
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_title, item);
        helper.setVisible(R.id.iv_checked, checkedItemSet.contains(item));
    }

    public String getSelectedItem() {
        if (checkedItemSet.isEmpty()) {
            return null;
        }

        return checkedItemSet.iterator().next();
    }
}
