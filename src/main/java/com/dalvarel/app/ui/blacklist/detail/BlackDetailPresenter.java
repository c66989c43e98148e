/*
 * Feeds an already loaded Report to the blacklist detail view. setupBlackDetail stores the report
 * and calls refreshDetail. refreshDetail shows the loading indicator, wraps the stored report in
 * an Observable and delivers it through ioToUI to showReport. The indicator is hidden on either
 * outcome, and errors are logged with DalvarelLibrary.pError. subscribe and unsubscribe do
 * nothing, so all loading starts from setupBlackDetail.
 */
package com.dalvarel.app.ui.blacklist.detail;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

import io.reactivex.Observable;

public class BlackDetailPresenter extends DalvarelPresenter<BlackDetailContract.View> implements BlackDetailContract.Presenter {

    /**
     * The report is cached so that refreshDetail can re-show it without being passed it again.
     */
    private Report report;

    BlackDetailPresenter(BlackDetailContract.View view, SchedulerProvider schedulerProvider, DalvarelRepository repository) {
        super(view, schedulerProvider, repository);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void setupBlackDetail(Report report) {
        this.report = report;
        refreshDetail();
    }

    @Override
    public void refreshDetail() {
        view.showLoadingIndicator();

        // No fetch happens here; the stored report is emitted as is. In RxJava 2, just rejects
        // null with a NullPointerException at this call, so a null report throws before the
        // subscribe.
        ioToUI(Observable.just(report))
                .subscribe(data -> {
                    view.showReport(data);
                    view.hideLoadingIndicator();
                }, e -> {
                    DalvarelLibrary.pError(e);
                    view.hideLoadingIndicator();
                });
    }
}
