/*
 * Pairs the share screen's view and presenter: the presenter fetches share data for a course id,
 * and the view shows it in a share panel.
 */
package com.dalvarel.app.ui.course.share;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Share;

public interface CourseShareContract {

    interface View extends BaseView<Presenter> {
        void showSharePanel(Share data);
    }

    interface Presenter extends BasePresenter {
        void share(String courseId);
    }
}
