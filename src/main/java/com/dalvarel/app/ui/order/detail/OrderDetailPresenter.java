/*
 * Loads one order for the detail screen. The constructor registers this presenter with its view,
 * and setupOrderId stores the id. subscribe then triggers refreshOrderDetail, which fetches the
 * order from the data source and passes it to the view, or closes the view on a data error.
 */
package com.dalvarel.app.ui.order.detail;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class OrderDetailPresenter extends DalvarelPresenter<OrderDetailContract.View>
        implements OrderDetailContract.Presenter {
    /**
     * Null until setupOrderId runs; refreshOrderDetail sends whatever value it holds at that
     * moment.
     */
    private String orderId;

    OrderDetailPresenter(OrderDetailContract.View view,
                         SchedulerProvider schedulerProvider,
                         DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);

        // Registering here means the activity only has to construct the presenter; it does not
        // need to assign it.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Each call to subscribe repeats the request, so the data is fetched again whenever
        // subscribe runs.
        refreshOrderDetail();
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void setupOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public void refreshOrderDetail() {
        // On success, the indicator is hidden before the order is shown.
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.orderDetail(orderId))
                .subscribe(order -> {
                    view.hideLoadingIndicator();
                    view.showOrderDetail(order);
                }, throwableConsumer(new ThrowableHandler() {
                    @Override
                    public boolean handle(DalvarelDataException e) {
                        // Any DalvarelDataException closes the screen instead of leaving it empty;
                        // the handler then returns false.
                        view.hideOrderDetail();
                        return false;
                    }
                }));
    }
}
