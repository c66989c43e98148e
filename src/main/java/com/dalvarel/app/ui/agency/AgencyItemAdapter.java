/*
 * Fills one agency list row with a picture, title, star rating, area name, subtitle and a
 * horizontal strip of category tags. Because convert runs on every bind of a recycled row, it
 * reuses the nested RecyclerView's layout manager and AgencyATagAdapter when the row already has
 * them, and only swaps the tag data. The area text comes from getAreaName, which picks the most
 * specific non-empty place name.
 */
package com.dalvarel.app.ui.agency;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.util.StringUtils;
import com.dalvarel.lib.DalvarelLibrary;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AgencyItemAdapter extends BaseQuickAdapter<Agency, BaseViewHolder> {

    public AgencyItemAdapter(List<Agency> data) {
        super(R.layout.layout_agency_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Agency item) {
        ImageView sdvImage = helper.getView(R.id.sdv_image);
        // The first entry of images takes precedence; a null or empty images list falls back to
        // the single image field.
        if (item.images != null && !item.images.isEmpty()) {
            DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.images.get(0), sdvImage, null);
        } else {
            DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.image, sdvImage, null);
        }

        helper.setText(R.id.tv_title, item.title);
        AppCompatRatingBar ratingBar = helper.getView(R.id.rb_total_rating);
        // Starts at 0 so bad input shows no stars: a null or non-numeric rating makes parseFloat
        // throw, the error is logged and 0 stays, while "4.5" gives 4.5 stars.
        float rating = 0;
        try {
            rating = Float.parseFloat(item.rating);
        } catch (Exception e) {
            DalvarelLibrary.pError(e);
        }
        ratingBar.setRating(rating);
        helper.setText(R.id.tv_area, getAreaName(item));
        helper.setText(R.id.tv_category, item.subtitle);
        RecyclerView rvTagsByLine = helper.getView(R.id.rv_item_list);
        // The layout manager is set only once per view; later binds of the same recycled row skip
        // this.
        if(rvTagsByLine.getLayoutManager() == null) {
            rvTagsByLine.setLayoutManager(new LinearLayoutManager(rvTagsByLine.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        AgencyATagAdapter adapter;
        // The instanceof test is also false for a null adapter, so a row bound for the first time
        // gets a new tag adapter, and later binds reuse it.
        if(rvTagsByLine.getAdapter() instanceof AgencyATagAdapter) {
            adapter = (AgencyATagAdapter) rvTagsByLine.getAdapter();
        } else {
            adapter = new AgencyATagAdapter(null);
            rvTagsByLine.setAdapter(adapter);
        }
        // replaceData swaps the tags shown in the recycled row, so a reused row never keeps the
        // previous agency's tags; a null list shows none.
        adapter.replaceData(item.categoryList != null ? item.categoryList : new ArrayList<>(0));
    }

    /**
     * Checks distName, then cityName, then provName and returns the first that is non-empty. For
     * example, an empty distName and a cityName of "X" give "X". If all three are empty it returns
     * an empty string.
     */
    private String getAreaName(Agency agency) {
        if (!TextUtils.isEmpty(agency.distName)) {
            return agency.distName;
        } else if (!TextUtils.isEmpty(agency.cityName)) {
            return agency.cityName;
        } else if (!TextUtils.isEmpty(agency.provName)) {
            return agency.provName;
        }
        return "";
    }

    /**
     * Collects each category's name into an array and joins them with " | " through
     * StringUtils.concat. With a null categoryList the array passed stays null.
     */
    private String getCategory(Agency agency) {
        String[] tags = null;
        if (agency.categoryList != null) {
            tags = new String[agency.categoryList.size()];
            for (int i = 0; i < tags.length; i++) {
                tags[i] = agency.categoryList.get(i).name;
            }
        }
        return StringUtils.concat(" | ", tags);
    }

}
