/*
 * Declares the feedback screen's view–presenter pair: the presenter loads the cause list and
 * submits a report, and the view shows that list or a load failure, then the submit's success or
 * failure.
 */
package com.dalvarel.app.ui.feedback;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

import java.util.List;

public interface FeedbackContract {

    interface View extends BaseView<Presenter> {
        void showCauseList(List<String> causeList);

        void promptLoadCauseListFailure();

        void showSubmitSuccess();

        void showSubmitFailure();
    }

    interface Presenter extends BasePresenter {
        void refreshCauseList();

        void submit(String cause, String details, List<String> imagePathList, String contact);
    }
}
