/*
 * Loads one certification detail for the result screen. Construction registers the presenter with
 * the view, and subscribe triggers refreshCertify. The record goes from the repository through
 * ioToUI to view.showCertify.
 */
package com.dalvarel.app.ui.teacher.certify.result;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class CertifyResultPresenter extends DalvarelPresenter<CertifyResultContract.View> implements CertifyResultContract.Presenter {

    CertifyResultPresenter(@NonNull CertifyResultContract.View view, @NonNull SchedulerProvider schedulerProvider,
                           @NonNull DalvarelRepository dalvarelDataSource) {

        super(view, schedulerProvider, dalvarelDataSource);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        refreshCertify();
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void refreshCertify() {
        view.showLoadingIndicator();

        ioToUI(dalvarelDataSource.teacherCertifyDetail(""))
                .subscribe(certify -> {
                    view.hideLoadingIndicator();
                    view.showCertify(certify);
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);

                    view.hideLoadingIndicator();
                });
    }
}
