/*
 * Binds an agency to a recommendation row with its picture, title, brief text, rating, category
 * tags and location. The rating string from DalvarelUtils.formatRatingScore is shown as text and
 * then parsed back into a float for the bar, so the text and the stars come from one value. The
 * tag strip keeps its layout manager and AgencyATagAdapter across recycled rows and only replaces
 * the tags.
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AgencyRecommendAdapter extends BaseQuickAdapter<Agency, BaseViewHolder> {

    public AgencyRecommendAdapter(List<Agency> data) {
        super(R.layout.layout_agency_recommend_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Agency item) {
        ImageView sdvImage = helper.getView(R.id.sdv_agency_avatar);
        // The first entry of images wins; with a null or empty images list the single image field
        // is loaded instead.
        if (item.images != null && !item.images.isEmpty()) {
            DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.images.get(0), sdvImage, null);
        } else {
            DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.image, sdvImage, null);
        }

        helper.setText(R.id.tv_agency_title, item.title);
        helper.setText(R.id.tv_agency_brief, item.subtitle);
        String rating = DalvarelUtils.formatRatingScore(item.rating);
        helper.setText(R.id.tv_agency_rating, rating);
        ((AppCompatRatingBar) helper.getView(R.id.rb_agency_rating)).setRating(Float.parseFloat(rating));

        RecyclerView rvTagsByLine = helper.getView(R.id.recyclerView);
        if(rvTagsByLine.getLayoutManager() == null) {
            rvTagsByLine.setLayoutManager(new LinearLayoutManager(rvTagsByLine.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        AgencyATagAdapter adapter;
        if(rvTagsByLine.getAdapter() instanceof AgencyATagAdapter) {
            adapter = (AgencyATagAdapter) rvTagsByLine.getAdapter();
        } else {
            adapter = new AgencyATagAdapter(null);
            rvTagsByLine.setAdapter(adapter);
        }
        // Replacing the data clears the tags a recycled row showed for an earlier agency, and an
        // empty list stands in for a null categoryList.
        adapter.replaceData(item.categoryList != null ? item.categoryList : new ArrayList<>(0));

        helper.setText(R.id.tv_agency_location, getArea(item));
    }

    /**
     * Returns the first non-empty value of distName, cityName and provName in that order. When all
     * three are empty it returns null, whereas the list row's version returns an empty string.
     */
    private String getArea(Agency item) {
        if(!TextUtils.isEmpty(item.distName)) {
            return item.distName;
        } else if (!TextUtils.isEmpty(item.cityName)){
            return item.cityName;
        } else if (!TextUtils.isEmpty(item.provName)){
            return item.provName;
        } else {
            return null;
        }
    }

}
