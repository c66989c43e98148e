/*
 * Stand-in for com.chad.library.adapter.base.BaseQuickAdapter of BaseRecyclerViewAdapterHelper
 * (CymChad, 2.9.x), which no registry serves. Only the members this app uses.
 */
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each row inflated from one layout and filled by
 * convert. Rows report clicks to OnItemClickListener, child views registered with
 * BaseViewHolder.addOnClickListener to OnItemChildClickListener.
 * Load more: once a listener is set and load more is enabled, binding the last row calls the
 * listener once; loadMoreComplete allows the next call, loadMoreEnd or setEnableLoadMore(false)
 * stop the calls.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private List<T> data;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener requestLoadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable = false;
    private boolean loadMoreEnd = false;
    private boolean loading = false;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    //region data

    public List<T> getData() {
        return data;
    }

    /**
     * Null when the position is out of range.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Copies the items into the adapter's list; null counts as empty.
     */
    public void replaceData(@Nullable Collection<? extends T> newData) {
        if (newData != data) {
            data.clear();
            if (newData != null) {
                data.addAll(newData);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(@Nullable Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void remove(int position) {
        // Out-of-range positions are ignored here; the library's remove lets the list throw.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //endregion

    //region views

    /**
     * The layout of rows of this view type.
     */
    protected int getItemLayoutId(int viewType) {
        return layoutResId;
    }

    /**
     * Fills one row; the section adapter sends header rows elsewhere.
     */
    protected void bindItem(K helper, T item) {
        convert(helper, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false);
        // Always a plain BaseViewHolder, so a subclass K fails its cast; the library builds K by
        // reflection.
        final K holder = (K) new BaseViewHolder(view);
        holder.setAdapter(this);
        if (onItemClickListener != null) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        bindItem(holder, getItem(position));
        // No load-more footer row here: the last data row triggers loading, unlike the library's
        // own footer view.
        if (position == getItemCount() - 1) {
            autoLoadMore();
        }
    }

    //endregion

    //region listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Nullable
    final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    //endregion

    //region load more

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Turns load more on; the listener is called (posted to the RecyclerView) when the last row is
     * bound.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreEnable = true;
        this.loadMoreEnd = false;
        this.loading = false;
    }

    /**
     * true starts the calls again (also after loadMoreEnd), false stops them.
     */
    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnable = enable;
        if (enable) {
            this.loadMoreEnd = false;
        }
    }

    /**
     * The requested page has arrived; the next end of the list calls the listener again.
     */
    public void loadMoreComplete() {
        loading = false;
        loadMoreEnd = false;
    }

    /**
     * There is nothing more to load: no further calls.
     */
    public void loadMoreEnd() {
        loading = false;
        loadMoreEnd = true;
    }

    private void autoLoadMore() {
        if (requestLoadMoreListener == null || !loadMoreEnable || loadMoreEnd || loading) {
            return;
        }
        loading = true;
        final RequestLoadMoreListener listener = requestLoadMoreListener;
        if (recyclerView != null) {
            // Posted, so the listener may change the data outside the layout pass.
            recyclerView.post(listener::onLoadMoreRequested);
        } else {
            listener.onLoadMoreRequested();
        }
    }

    //endregion
}
