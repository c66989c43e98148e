/*
 * Declares the two halves of the refund screen: View shows the course card, the reason list and
 * success, and Presenter takes the order, course and reason requests and submits the form.
 */
package com.dalvarel.app.ui.order.refund.apply;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Course;

import java.util.List;

public interface RefundApplyContract {

    interface View extends BaseView<Presenter> {
        void showRefundSuccess();

        void showReasonList(List<String> reasonList);

        void showCourseCard(Course course);
    }

    interface Presenter extends BasePresenter {
        void setupOrderId(String orderId);

        void setupCourse(Course course);

        void refreshReasonList();

        /**
         * cause and info must be non-empty; imagePathList may be null or empty.
         */
        void submit(String cause, String info, List<String> imagePathList);
    }
}
