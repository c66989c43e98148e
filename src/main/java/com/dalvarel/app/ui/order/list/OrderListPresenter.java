/*
 * Keeps the current order filter and a PagingHelper, and turns view requests into data-source
 * calls. refreshSearchList clears the view and starts the helper. The helper's page-load callback
 * is search, whose results go back through setResult and reach the view through showSearchList,
 * registered as the helper's data-change listener. Delete and pay show the loading indicator, then
 * on success either reload the list or hand the PrePay to the view.
 */
package com.dalvarel.app.ui.order.list;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Order;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class OrderListPresenter extends DalvarelPresenter<OrderListContract.View> implements OrderListContract.Presenter {

    /**
     * Read on each search call, so a setSearchType change only takes effect on the next page
     * request.
     */
    private String type = Order.TYPE_ALL;

    private PagingHelper<Order> pagingHelper;

    OrderListPresenter(@NonNull OrderListContract.View view,
                       @NonNull SchedulerProvider schedulerProvider,
                       @NonNull DalvarelRepository dalvarelRepository) {
        super(view, schedulerProvider, dalvarelRepository);

        view.setPresenter(this);
        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        // Both listeners are set in the constructor, before the activity's first
        // refreshSearchList, so the first page has a callback to run and a view to reach.
        pagingHelper.setOnDataChangeListener(view::showSearchList);
        pagingHelper.setOnPageLoadCallback(this::search);
    }

    @Override
    public void subscribe() {
        // ignore
    }

    @Override
    public void unsubscribe() {
        // ignore
    }

    @Override
    public void setSearchType(String type) {
        this.type = type;
    }

    @Override
    public void refreshSearchList() {
        // Clearing first keeps addData from appending the new first page to the old rows.
        view.clearSearchList();
        pagingHelper.load();
    }

    @Override
    public void loadMoreSearchList() {
        pagingHelper.next();
    }

    private void search(int pageIndex, int pageSize) {

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.orderList(pageIndex, pageSize, type))
                .subscribe(result -> {
                    // On error the failure is logged through DalvarelLibrary.pError and reported
                    // to the helper with setFailed; both paths hide the indicator.
                    pagingHelper.setResult(result);
                    view.hideLoadingIndicator();
                }, e -> {
                    DalvarelLibrary.pError(e);
                    pagingHelper.setFailed();
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void deleteOrder(String orderId) {

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.orderDelete(orderId))
                .subscribe(result -> {
                    view.hideLoadingIndicator();
                    // A false result leaves the list as is and asks the user to retry; thrown
                    // errors go to the shared throwableConsumer.
                    if (result) {
                        refreshSearchList();
                    } else {
                        view.showMessage("删除订单失败，请重试");
                    }
                }, throwableConsumer());
    }

    @Override
    public void payOrder(String orderId, String paymentMethod) {

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.orderPay(orderId, paymentMethod))
                .subscribe(prePay -> {
                    // Hides the indicator before handing over; the view shows it again while
                    // WeChat handles the request.
                    view.hideLoadingIndicator();
                    view.showCreateSuccess(prePay);
                }, throwableConsumer());
    }
}
