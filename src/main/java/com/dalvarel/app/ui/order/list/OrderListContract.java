/*
 * Pairs the order list screen with its presenter. The view receives list pages and prepay results;
 * the presenter takes the filter type, refresh and paging requests, deletion and payment.
 */
package com.dalvarel.app.ui.order.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Order;
import com.dalvarel.app.data.PrePay;

import java.util.List;

public interface OrderListContract {

    interface View extends BaseView<Presenter> {

        void clearSearchList();

        /**
         * lastPage tells the view whether to keep offering load-more.
         */
        void showSearchList(List<Order> list, boolean lastPage);

        void showCreateSuccess(PrePay prePay);
    }

    interface Presenter extends BasePresenter {

        void setSearchType(String type);

        void refreshSearchList();

        void loadMoreSearchList();

        void deleteOrder(String orderId);

        void payOrder(String orderId, String payType);
    }
}
