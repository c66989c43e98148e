/*
 * Defines the calls between the collection screen and its presenter. The presenter refreshes or
 * extends the agency and course lists. The view clears a list and then receives batches, with
 * isEnd set when no more remain.
 */
package com.dalvarel.app.ui.collect.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;

import java.util.List;

public interface CollectionContract {

    interface Presenter extends BasePresenter {

        void refreshAgencyList();

        void loadMoreAgencyList();

        void refreshCourseList();

        void loadMoreCourseList();

    }

    interface View extends BaseView<Presenter> {

        void clearAgencyList();

        void showMoreAgencyList(List<Agency> agencyList, boolean isEnd);

        void clearCourseList();

        void showMoreCourseList(List<Course> courseList, boolean isEnd);
    }

}
