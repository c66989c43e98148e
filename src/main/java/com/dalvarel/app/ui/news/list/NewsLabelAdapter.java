/*
 * Adapter for the category chips in the channel editor. Each item shows the tag's title and a dot
 * icon. deleteMode is fixed when the adapter is built and picks the remove icon for the user's own
 * channels, or the select icon for the remaining ones.
 */
package com.dalvarel.app.ui.news.list;

import com.dalvarel.app.R;
import com.dalvarel.app.data.ATag;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsLabelAdapter extends BaseQuickAdapter<ATag, BaseViewHolder> {

    private final boolean deleteMode;

    NewsLabelAdapter(boolean deleteMode, List<ATag> list) {
        super(R.layout.layout_news_label_item, list);
        this.deleteMode = deleteMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ATag item) {
        helper.setText(R.id.tv_title, item.title);
        // deleteMode true uses mic_remove, false uses mic_select, and every item in one adapter
        // gets the same icon.
        helper.setImageResource(R.id.iv_dot, deleteMode ? R.mipmap.mic_remove : R.mipmap.mic_select);
    }
}
