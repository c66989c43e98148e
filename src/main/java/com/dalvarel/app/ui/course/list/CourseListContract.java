/*
 * Defines the two sides of the course list screen. The view renders sort types, areas and pages of
 * courses. The presenter holds search criteria set through its setters, and these take effect only
 * on the next refreshSearchList or loadMoreSearchList.
 */
package com.dalvarel.app.ui.course.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.DictItem;

import java.util.List;

public interface CourseListContract {

    interface View extends BaseView<Presenter> {
        void showSortTypeList(List<DictItem> dictItemList);

        void hideSortTypeList();

        void showLocationList(List<Area> areaList);

        void hideLocationList();

        void clearSearchList();

        /**
         * lastPage tells the view to stop offering load-more.
         */
        void showSearchList(List<Course> result, boolean lastPage);
    }

    interface Presenter extends BasePresenter {

        void refreshSortTypeList();

        void refreshLocationList();

        void setKeyword(String keyword);

        void setLocation(String prov, String city, String dist);

        void setSortType(String sort);

        void setCategoryIds(String[] categoryIds);

        void refreshSearchList();

        void loadMoreSearchList();
    }
}
