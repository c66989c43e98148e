/*
 * A GridLayout that fills its cells from a BaseAdapter, with one FrameLayout cell per adapter
 * position. setAdapter only registers an observer. Each data change rebuilds the grid from the
 * adapter, reusing existing cells and any child views the adapter hands back. Invalidation clears
 * the grid.
 */
package com.zalrador.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridLayout;

public class CustomGridLayout extends GridLayout {
    private BaseAdapter adapter;
    private DataSetObserver dataSetObserver = new DataSetObserver() {

        @Override
        public void onChanged () {
            // Read on every change, so the column count must be set on the grid before the adapter
            // notifies.
            int columnCount = getColumnCount();
            int totalCount = adapter.getCount();
            int existCount = getChildCount();
            // Cells beyond the adapter count are removed after the loop, so a shrinking adapter
            // leaves no stale cells.
            for (int i = 0; i < totalCount; i++) {
                FrameLayout frameLayout;
                if (i < existCount) {
                    frameLayout = (FrameLayout) getChildAt(i);
                } else {
                    // 创建FrameLayout填充Adapter返回的View
                    frameLayout = new FrameLayout(getContext());
                    // Position i goes to row i / columnCount and column i % columnCount: with 3
                    // columns, position 4 lands at row 1, column 1. Cells that already exist keep
                    // the position they were given when created.
                    GridLayout.Spec rowSpec = GridLayout.spec(i / columnCount, 1);
                    GridLayout.Spec columnSpec = GridLayout.spec(i % columnCount, 1);
                    LayoutParams layoutParams = new LayoutParams(rowSpec, columnSpec);
                    frameLayout.setLayoutParams(layoutParams);
                    addView(frameLayout);
                }
                // 每次都重新获取最新的View，与原有View不同时才替换
                View convertView = null;
                // The cell's current child is passed as convertView so the adapter can rebind it
                // instead of creating a new view.
                if (frameLayout.getChildCount() > 0) {
                    convertView = frameLayout.getChildAt(0);
                }
                View view = adapter.getView(i, convertView, frameLayout);
                // Replacing the child only when the adapter returns a different instance avoids
                // detaching and reattaching a view it reused.
                if (convertView != view) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                }
            }
            // With 7 existing cells and 5 items, this removes 2 views starting at index 5.
            if (existCount > totalCount) {
                removeViews(totalCount, existCount - totalCount);
            }
        }

        @Override
        public void onInvalidated () {
            // Removes every cell, so the next onChanged recreates all of them with fresh
            // positions.
            removeAllViews();
        }
    };

    public CustomGridLayout (Context context) {
        super(context);
    }

    public CustomGridLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridLayout (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registration is all this does, so nothing is drawn until the adapter calls
     * notifyDataSetChanged. A previous adapter is unregistered from this observer first.
     */
    public void setAdapter (BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    public BaseAdapter getAdapter () {
        return adapter;
    }
}
