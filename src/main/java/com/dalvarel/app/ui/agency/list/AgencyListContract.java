/*
 * Declares the two sides of the agency search screen. The presenter collects filters and drives
 * paging of results. The view shows the area and sort-type pickers, closes them, and receives or
 * clears pages of agencies.
 */
package com.dalvarel.app.ui.agency.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.DictItem;

import java.util.List;

public interface AgencyListContract {

  interface View extends BaseView<Presenter> {

    void showLocationList(List<Area> areas);

    void showSortTypeList(List<DictItem> sortTypes);

    /**
     * isEnd comes from the presenter's paging helper with each page of agencies.
     */
    void showSearchList(List<Agency> agencies, boolean isEnd);

    void hideLocationList();

    void hideSortTypeList();

    void clearSearchList();
  }

  interface Presenter extends BasePresenter {

    void refreshSortTypeList();

    void refreshLocationList();

    void setKeyword(String keyword);

    void setLocation(String prov, String city, String dist);

    void setSortType(String sortType);

    void setCategoryIds(String[] ids);

    void loadMoreSearchList();

    void refreshSearchList();
  }
}
