package com.dalvarel.app.ui.teacher.detail;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.AgencyTeacher;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TeacherDetailContract {

    interface Presenter extends BasePresenter {

        /**
         * Loads the teacher with this id and hands it to showDetail.
         */
        void refreshDetail(String agencyTeacherId);

    }

    interface View extends BaseView<Presenter> {

        void showDetail(AgencyTeacher agencyTeacher);

    }
}
