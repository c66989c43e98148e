/*
 * Creates an order for a course with WeChat as the payment method and passes the resulting PrePay
 * to the view. The constructor registers the presenter on the view, and subscribe and unsubscribe
 * do nothing, so createOrder holds all of the work.
 */
package com.dalvarel.app.ui.order.check;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelConstants;
import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class OrderCheckPresenter extends DalvarelPresenter<OrderCheckContract.View> implements OrderCheckContract.Presenter {

    OrderCheckPresenter(@NonNull OrderCheckContract.View view,
                        @NonNull SchedulerProvider schedulerProvider,
                        @NonNull DalvarelRepository dalvarelRepository) {
        super(view, schedulerProvider, dalvarelRepository);

        // The view holds this presenter from construction on.
        view.setPresenter(this);
    }

    /**
     * Nothing is loaded here. The screen shows the course it was given.
     */
    @Override
    public void subscribe() {
        // ignore
    }

    @Override
    public void unsubscribe() {
        // ignore
    }

    /**
     * No coupon is passed: orderCreate uses the coupon the server suggests.
     */
    @Override
    public void createOrder(String courseId) {

        view.showLoadingIndicator();
        // The WeChat constant goes as a string, the form orderCreate takes for its payment
        // argument.
        ioToUI(dalvarelDataSource.orderCreate(courseId, null, String.valueOf(DalvarelConstants.PAYMENT_WECHAT)))
                .subscribe(prePay -> {
                    // The indicator comes down before showCreateSuccess, which raises it again for
                    // the WeChat step.
                    view.hideLoadingIndicator();
                    view.showCreateSuccess(prePay);
                }, throwableConsumer());
    }
}
