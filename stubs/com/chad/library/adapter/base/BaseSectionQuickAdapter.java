/*
 * Stand-in for com.chad.library.adapter.base.BaseSectionQuickAdapter of
 * BaseRecyclerViewAdapterHelper (CymChad, 2.9.x), which no registry serves. Only the members this
 * app uses.
 */
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.util.List;

/**
 * Adapter whose header rows (isHeader) use their own layout and are filled by convertHead; other
 * rows use the item layout and convert. Header rows are items too (clickable, counted).
 */
public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    private final int sectionHeadResId;

    public BaseSectionQuickAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item != null && item.isHeader ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? sectionHeadResId : super.getItemLayoutId(viewType);
    }

    @Override
    protected void bindItem(K helper, T item) {
        if (item != null && item.isHeader) {
            // Header rows get no full span here, unlike the library in staggered grids.
            convertHead(helper, item);
        } else {
            convert(helper, item);
        }
    }
}
