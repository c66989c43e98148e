package com.dalvarel.app.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.ui.agency.AgencyATagAdapter;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter for recommended agencies, each row holding a nested horizontal list of category
 * tags.
 */
public class RecommendationAgencyAdapter extends BaseQuickAdapter<Agency, BaseViewHolder> {

  public RecommendationAgencyAdapter(List<Agency> data) {
    super(R.layout.layout_recommand_agency, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Agency item) {
    ImageView sdvImage = helper.getView(R.id.sdv_image);
    // The first entry of images is preferred; item.image is used when that list is null or empty.
    if (item.images != null && !item.images.isEmpty()) {
      DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.images.get(0), sdvImage, null);
    } else {
      DalvarelUtils.loadImageUrl(sdvImage.getContext(), item.image, sdvImage, null);
    }
    helper.setText(R.id.tv_agency_title, item.title);
    helper.setText(R.id.tv_agency_rating, DalvarelUtils.formatRatingScore(item.rating));
    helper.setText(R.id.tv_agency_area, getAreaName(item));
    helper.setText(R.id.tv_agency_brief, item.subtitle);
    helper.setText(R.id.tv_category, getCategory(item));

    RecyclerView recyclerView = helper.getView(R.id.recyclerView);
    // Rows are recycled, so the nested layout manager and adapter are created once per holder and
    // reused on later binds.
    if (recyclerView.getLayoutManager() == null) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(),
          LinearLayoutManager.HORIZONTAL, false);
      recyclerView.setLayoutManager(layoutManager);
    }
    AgencyATagAdapter adapter;
    if (recyclerView.getAdapter() instanceof AgencyATagAdapter) {
      adapter = (AgencyATagAdapter) recyclerView.getAdapter();
    } else {
      adapter = new AgencyATagAdapter(null);
      recyclerView.setAdapter(adapter);
    }
    // A null categoryList becomes an empty list, so a recycled row drops the previous agency's
    // tags.
    adapter.replaceData(item.categoryList != null ? item.categoryList : new ArrayList<>(0));
  }

  /**
   * Returns the most specific non-empty area name: district, then city, then province; "" when all
   * are empty.
   */
  private String getAreaName(Agency item) {
    if (!TextUtils.isEmpty(item.distName)) {
      return item.distName;
    } else if (!TextUtils.isEmpty(item.cityName)) {
      return item.cityName;
    } else if (!TextUtils.isEmpty(item.provName)) {
      return item.provName;
    } else {
      return "";
    }
  }

  /**
   * Passes null to concat when categoryList is null, not an empty array.
   */
  private String getCategory(Agency item) {
    String[] categorys = null;
    if (item.categoryList != null) {
      int count = item.categoryList.size();
      categorys = new String[count];
      for (int i = 0; i < count; i++) {
        categorys[i] = item.categoryList.get(i).name;
      }
    }
    return StringUtils.concat(" | ", categorys);
  }
}
