/*
 * Defines the home screen's view and its presenter. The view displays the location, the unread
 * mark, banners, agency categories and recommended courses and agencies. The presenter refreshes
 * those sections and stores the chosen location and the agency category filter.
 */
package com.dalvarel.app.ui.home;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Banner;
import com.dalvarel.app.data.Course;

import java.util.List;

public interface HomeContract {

    interface View extends BaseView<Presenter> {

        void promptLoadPageFailure();

        void showLocation(Area area);

        void showUnreadMark(boolean isUnread);

        void showBannerList(List<Banner> list);

        void showAgencyCategory(List<ATag> list);

        void showRecommendCourseList(List<Course> list);

        void showRecommendAgencyList(List<Agency> list);

    }

    interface Presenter extends BasePresenter {

        boolean hasLocation();

        /**
         * HomeFragment passes an empty string to drop the category filter.
         */
        void setAgencyCategoryId(String cateId);

        /**
         * HomeFragment calls this overload with the parts of a location fix, and the cityCode
         * overload with the city picker's result.
         */
        void saveLocation(String province, String city, String district);

        void saveLocation(String cityCode);

        void refreshAgencyList();

        void refreshUnreadCount();

        void refreshHomePage();

    }

}
