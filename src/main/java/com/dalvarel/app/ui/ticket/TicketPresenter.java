/*
 * Loads the coupon list through a PagingHelper. The helper's page-load callback runs
 * getTicketList, each response goes back to it through setResult, and its data listener forwards
 * the result to view.showMoreTicketList. Refresh clears the view before loading again, and
 * subscribe starts with such a refresh.
 */
package com.dalvarel.app.ui.ticket;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Coupon;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class TicketPresenter extends DalvarelPresenter<TicketContract.View>
        implements TicketContract.Presenter {

    private final PagingHelper<Coupon> pagingHelper;

    TicketPresenter(
            TicketContract.View view,
            SchedulerProvider schedulerProvider,
            DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        view.setPresenter(this);

        // The endpoint answers every coupon at once: one page with no size limit.
        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, Integer.MAX_VALUE);
        pagingHelper.setOnDataChangeListener(view::showMoreTicketList);
        pagingHelper.setOnPageLoadCallback((page, pageSize) -> {
            getTicketList(page, pageSize);
        });
    }

    @Override
    public void subscribe() {
        refreshTicketList();
    }

    @Override
    public void refreshTicketList() {
        // Clearing comes first because the view only ever appends pages.
        view.clearTicketList();
        pagingHelper.load();
    }

    @Override
    public void loadMoreTicketList() {
        pagingHelper.next();
    }

    private void getTicketList(int page, int pageSize) {
        view.showLoadingIndicator();
        // The indicator is hidden before the result is handed on, so the list update happens with
        // the indicator gone.
        ioToUI(dalvarelDataSource.ticketList(page, pageSize)).subscribe(result -> {
            view.hideLoadingIndicator();
            pagingHelper.setResult(result);
        }, e -> {
            DalvarelLibrary.pError(e);
            view.hideLoadingIndicator();
            view.promptLoadPageFailure();
        });
    }

    @Override
    public void unsubscribe() {
    }

}
