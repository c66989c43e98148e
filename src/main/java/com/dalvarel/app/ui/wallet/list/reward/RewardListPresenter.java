/*
 * Loads the commission list in pages through a PagingHelper in PAGE mode. When the helper needs
 * data it calls requestCommissionList with a page and a size. The result goes back through
 * setResult or setFailed, and the helper passes pages on to the view's showCommissionList.
 * subscribe starts a refresh, which clears the view's list before asking the helper to load.
 */
package com.dalvarel.app.ui.wallet.list.reward;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Commission;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class RewardListPresenter extends DalvarelPresenter<RewardListContract.View>
        implements RewardListContract.Presenter {

    private final PagingHelper<Commission> pagingHelper;

    RewardListPresenter(RewardListContract.View view,
                        SchedulerProvider schedulerProvider,
                        DalvarelRepository dalvarelRepository) {
        super(view, schedulerProvider, dalvarelRepository);

        view.setPresenter(this);

        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        // Both callbacks are set in the constructor, so they exist before subscribe triggers the
        // first load.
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
        // The view appends each page, so clearing first keeps a reloaded first page from landing
        // after the old rows.
        view.clearCommissionList();
        pagingHelper.load();
    }

    @Override
    public void loadMoreCommissionList() {
        // Page advancing is left to the helper. This presenter keeps no page counter of its own.
        pagingHelper.next();
    }

    private void requestCommissionList(int page, int pageSize) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.userCommissionList(page, pageSize))
                .subscribe(list -> {
                    view.hideLoadingIndicator();
                    // The page goes back to the helper, which forwards it to showCommissionList.
                    pagingHelper.setResult(list);
                }, e -> {
                    // On failure the error is logged and the helper is told the load failed, then
                    // the indicator is hidden and the user is prompted.
                    DalvarelLibrary.pError(e);
                    pagingHelper.setFailed();
                    view.hideLoadingIndicator();
                    view.promptLoadPageFailure();
                });
    }
}
