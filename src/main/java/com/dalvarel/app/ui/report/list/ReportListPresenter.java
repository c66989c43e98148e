/*
 * Loads the report list page by page for the list screen. A PagingHelper holds the paging state:
 * refresh clears the view and restarts it, and load-more advances it. Each page it asks for is
 * fetched by getReportList off the main thread. Results go back into the helper, which forwards
 * them to showMoreReportList, while failures only prompt the user.
 */
package com.dalvarel.app.ui.report.list;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 1. 上传的举报列表
 */

public class ReportListPresenter extends DalvarelPresenter<ReportListContract.View>
    implements ReportListContract.Presenter {

    private final PagingHelper<Report> pagingHelper;

    private final CompositeDisposable disposables = new CompositeDisposable();

    ReportListPresenter(ReportListContract.View view,
        SchedulerProvider provider, DalvarelRepository repository) {

        super(view, provider, repository);

        view.setPresenter(this);

        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        // The helper's change callback takes a list and a flag, matching showMoreReportList, so
        // pages given to setResult reach the view through it.
        pagingHelper.setOnDataChangeListener(view::showMoreReportList);
        pagingHelper.setOnPageLoadCallback(this::getReportList);
    }

    @Override
    public void subscribe() {
        refreshReportList();
    }

    @Override
    public void unsubscribe() {
        // subscribe reloads the list from the first page, so a request dropped here is asked again.
        disposables.clear();
    }

    /**
     * 刷新举报记录列表
     */
    @Override public void refreshReportList() {
        // Clearing first means the reloaded rows replace the old ones instead of following them.
        view.clearReportList();
        pagingHelper.load();
    }

    /**
     * 加载更多举报记录列表
     */
    @Override public void loadMoreReportList() {
        pagingHelper.next();
    }

    /**
     * 获取举报记录列表
     */
    private void getReportList(int page, int pageSize) {
        view.showLoadingIndicator();
        // Each request is added to disposables so unsubscribe can cancel it. Results are observed
        // on the UI scheduler because they touch views.
        disposables.add(dalvarelDataSource.blackReportList(page, pageSize)
            .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
            .subscribe(data -> {
                view.hideLoadingIndicator();
                pagingHelper.setResult(data);
            }, throwable -> {
                // On failure the helper gets no result; the loading indicator is still hidden and
                // the user is prompted.
                DalvarelLibrary.pError(throwable);
                view.hideLoadingIndicator();
                view.promptLoadPageFailure();
            }));
    }
}
