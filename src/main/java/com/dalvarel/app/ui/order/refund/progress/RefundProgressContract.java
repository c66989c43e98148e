/*
 * Pairs the refund progress screen with its presenter: the presenter loads progress by order id
 * and returns a Refund through showRefundInfo.
 */
package com.dalvarel.app.ui.order.refund.progress;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Refund;

public interface RefundProgressContract {
    interface View extends BaseView<Presenter> {
        void showRefundInfo(Refund refund);
    }

    interface Presenter extends BasePresenter {
        void refreshProgress(String orderId);
    }
}
