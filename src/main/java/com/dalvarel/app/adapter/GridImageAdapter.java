/*
 * Shows a list of image paths in a RecyclerView, loading each one into an ImageView. When
 * appendable and below max, one extra add tile follows the last image. Clicks go to the
 * OnImageClickListener: the tile calls onAppendImage, and an image passes its own path to
 * onClickImage. appendImage adds a path and refreshes the whole grid, and getItemCount decides
 * from the current count whether the tile still shows.
 */
package com.dalvarel.app.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.util.DalvarelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of image paths; when appendable, an add tile follows the images until max is reached.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface OnImageClickListener {

        void onAppendImage();

        void onClickImage(String image);
    }

    /**
     * The adapter's own copy of the paths; later changes to the constructor's list do not reach
     * it.
     */
    private final List<String> imagePathList = new ArrayList<>();
    private final boolean appendable;
    private final int max;

    private OnImageClickListener onImageClickListener;

    /**
     * A null list starts the grid empty.
     */
    public GridImageAdapter(List<String> imagePathList, boolean appendable, int max) {
        if (imagePathList != null) {
            this.imagePathList.addAll(imagePathList);
        }
        this.appendable = appendable;
        this.max = max;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Ignored once the grid holds max images.
     */
    public void appendImage(String imagePath) {
        // Applies whether or not the grid is appendable; with max 3 and three paths the call does
        // nothing.
        if (imagePathList.size() >= max) {
            return;
        }
        imagePathList.add(imagePath);
        // A full refresh, because reaching max also removes the add tile: with max 3, two images
        // give three items and three images still give three.
        notifyDataSetChanged();
    }

    public List<String> getImagePathList() {
        // Returns a copy, so callers cannot change the grid's list without a refresh.
        return new ArrayList<>(imagePathList);
    }

    private boolean isAppendPosition(int position) {
        // The slot just after the last image, which exists only when getItemCount counts the tile.
        return position == imagePathList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_grid_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAppendPosition(position)) {
            holder.ivImage.setVisibility(View.GONE);
            holder.tvAppend.setVisibility(View.VISIBLE);
            // Holders are reused between tile and image rows, so visibility and the click listener
            // are both set on every bind.
            holder.itemView.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onAppendImage();
                }
            });
        } else {
            final String imagePath = imagePathList.get(position);
            holder.tvAppend.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            DalvarelUtils.loadImageUrl(holder.itemView.getContext(), imagePath, holder.ivImage, null);
            holder.itemView.setOnClickListener(v -> {
                if (onImageClickListener != null) {
                    onImageClickListener.onClickImage(imagePath);
                }
            });
        }
    }

    /**
     * The add tile counts as one more item while the grid is appendable and not full.
     */
    @Override
    public int getItemCount() {
        int count = imagePathList.size();
        // With max 0 or below the tile never shows, since count < max is never true.
        return (appendable && count < max) ? count + 1 : count;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImage;
        final TextView tvAppend;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvAppend = itemView.findViewById(R.id.tv_append);
        }
    }
}
