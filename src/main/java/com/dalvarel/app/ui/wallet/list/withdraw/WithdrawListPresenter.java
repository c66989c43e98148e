/*
 * Loads withdrawal records page by page for WithdrawListContract.View through a PagingHelper. A
 * refresh clears the view and restarts paging, and load-more moves paging forward. The helper asks
 * for each page through requestCommissionList and passes the rows on to view::showCommissionList.
 * Each request reports its outcome back to the helper through setResult or setFailed, so the
 * helper keeps its own page state.
 */
package com.dalvarel.app.ui.wallet.list.withdraw;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Commission;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class WithdrawListPresenter extends DalvarelPresenter<WithdrawListContract.View> implements WithdrawListContract.Presenter {

    private final PagingHelper<Commission> pagingHelper;

    WithdrawListPresenter(@NonNull WithdrawListContract.View view,
                                 @NonNull SchedulerProvider schedulerProvider,
                                 @NonNull DalvarelRepository dataSource) {
        super(view, schedulerProvider, dataSource);
        // Registering with the view here lets the activity reach this presenter right after
        // constructing it.
        view.setPresenter(this);

        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        pagingHelper.setOnPageLoadCallback(this::requestCommissionList);
        pagingHelper.setOnDataChangeListener(view::showCommissionList);
    }

    @Override
    public void subscribe() {
        refreshCommissionList();
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void refreshCommissionList() {
        // The view is emptied before paging restarts because showCommissionList only appends.
        view.clearCommissionList();
        pagingHelper.load();
    }

    @Override
    public void loadMoreCommissionList() {
        pagingHelper.next();
    }

    private void requestCommissionList(int page, int size) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.userWithdrawList(page, size))
            .subscribe(commissionList -> {
                view.hideLoadingIndicator();
                pagingHelper.setResult(commissionList);
            }, throwable -> {
                DalvarelLibrary.pError(throwable);
                pagingHelper.setFailed();
                view.hideLoadingIndicator();
                view.promptLoadPageFailure();
            });
    }
}
