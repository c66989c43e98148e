/*
 * Drives paging of certification records for the list screen. A PagingHelper tracks the page
 * position: it calls getCertifyItems to fetch a page and receives the outcome through setResult or
 * setFailed. It then forwards loaded pages to the view's showMoreCertifyItems.
 */
package com.dalvarel.app.ui.teacher.certify.list;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Certify;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class CertifyListPresenter extends DalvarelPresenter<CertifyListContract.View> implements CertifyListContract.Presenter {

    private final PagingHelper<Certify> pagingHelper;

    CertifyListPresenter(@NonNull CertifyListContract.View view, @NonNull SchedulerProvider schedulerProvider,
                         @NonNull DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        // Registering here gives the view its presenter before the view creates any listeners that
        // use it.
        view.setPresenter(this);
        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        pagingHelper.setOnPageLoadCallback(this::getCertifyItems);
        pagingHelper.setOnDataChangeListener(view::showMoreCertifyItems);
    }

    @Override
    public void subscribe() {
        refreshCertifyItems();
    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Clearing before load matters because the view appends pages with addData; without it, a
     * refresh would duplicate rows.
     */
    @Override
    public void refreshCertifyItems() {
        // refresh clears all
        view.clearCertifyItems();
        // refresh
        pagingHelper.load();
    }

    @Override
    public void loadMoreCertifyItems() {
        // load next
        pagingHelper.next();
    }

    /**
     * Page callback for pagingHelper. The loading indicator is hidden on both outcomes, and on
     * failure the page is marked failed before the failure prompt is shown.
     */
    private void getCertifyItems(int page, int limit) {

        view.showLoadingIndicator();

        ioToUI(dalvarelDataSource.teacherCertifyList(page, limit))
                .subscribe(certifyList -> {
                    view.hideLoadingIndicator();
                    pagingHelper.setResult(certifyList);
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);

                    pagingHelper.setFailed();
                    view.hideLoadingIndicator();
                    view.promptLoadCertifyItemsFailure();
                });
    }
}
