package com.dalvarel.app.ui.order.check;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.PrePay;

/**
 * Contract between the order check screen and its presenter. The course itself comes with the
 * intent, so the presenter only creates the order.
 */
public interface OrderCheckContract {

    interface View extends BaseView<Presenter> {

        /**
         * The order exists now, unpaid; prePay carries what the WeChat payment needs.
         */
        void showCreateSuccess(PrePay prePay);
    }

    interface Presenter extends BasePresenter {

        /** 创建订单（微信支付） */
        void createOrder(String courseId);
    }
}
