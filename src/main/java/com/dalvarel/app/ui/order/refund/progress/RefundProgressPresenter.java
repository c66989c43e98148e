/*
 * Loads one order's refund progress from the repository and passes it to the view. The constructor
 * registers itself with the view, so creating it is enough to connect the two. refreshProgress
 * shows a loading indicator. On success it hides the indicator before handing the Refund to the
 * view. Errors go to throwableConsumer instead of that callback.
 */
package com.dalvarel.app.ui.order.refund.progress;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class RefundProgressPresenter extends DalvarelPresenter<RefundProgressContract.View>
        implements RefundProgressContract.Presenter {

    RefundProgressPresenter(RefundProgressContract.View view,
                            SchedulerProvider schedulerProvider,
                            DalvarelRepository dataSource) {
        super(view, schedulerProvider, dataSource);
        view.setPresenter(this);
    }

    @Override public void subscribe() {

    }

    @Override public void unsubscribe() {

    }

    @Override public void refreshProgress(String orderId) {
        view.showLoadingIndicator();
        // The success path hides the indicator before calling showRefundInfo.
        ioToUI(dalvarelDataSource.orderRefundProgress(orderId)).subscribe(refund -> {
            view.hideLoadingIndicator();
            view.showRefundInfo(refund);
        }, throwableConsumer());
    }
}
