/*
 * Pairs the order-detail screen with its presenter: the presenter takes an order id and loads the
 * order, and the view shows the result or closes.
 */
package com.dalvarel.app.ui.order.detail;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Order;

public interface OrderDetailContract {
    interface View extends BaseView<Presenter> {
        void showOrderDetail(Order order);

        void hideOrderDetail();
    }

    interface Presenter extends BasePresenter {
        void setupOrderId(String orderId);

        void refreshOrderDetail();
    }
}
