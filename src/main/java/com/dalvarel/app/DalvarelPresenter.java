/*
 * Base presenter that holds a view, a scheduler provider and the repository. ioToUI moves an
 * Observable's work to the io scheduler and its results to the ui scheduler. throwableConsumer
 * builds the matching error callback, which logs the error, shows a message on the view and hides
 * the loading indicator. subscribe and unsubscribe do nothing here and exist for subclasses to
 * override.
 */
package com.dalvarel.app;

import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class DalvarelPresenter<View extends BaseView> {
    protected final View view;
    protected final SchedulerProvider schedulerProvider;
    protected final DalvarelRepository dalvarelDataSource;

    public DalvarelPresenter(View view, SchedulerProvider schedulerProvider, DalvarelRepository dataSource) {
        this.view = view;
        this.schedulerProvider = schedulerProvider;
        this.dalvarelDataSource = dataSource;
    }

    public boolean isLoggedIn() {
        return dalvarelDataSource.isLoggedIn();
    }

    protected View getBaseView() {
        return view;
    }

    /**
     * subscribeOn sets where the subscription work happens, and observeOn sets where downstream
     * callbacks run.
     */
    protected <R> Observable<R> ioToUI(Observable<R> observable) {
        return observable
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui());
    }

    protected Consumer<Throwable> throwableConsumer() {
        return throwableConsumer(null);
    }

    /**
     * The handler sees only DalvarelDataException, and returning true suppresses the default
     * retInfo message; with a null handler that message is always shown.
     */
    protected Consumer<Throwable> throwableConsumer(ThrowableHandler handler) {
        return throwable -> {
            DalvarelLibrary.pError(throwable);
            if (throwable instanceof DalvarelDataException) {
                DalvarelDataException dataException = ((DalvarelDataException) throwable);
                if (handler == null || !handler.handle(dataException)) {
                    getBaseView().showMessage(dataException.retInfo);
                }
            } else {
                // Any other Throwable, whatever its type, shows the generic "network error, please
                // retry" message.
                getBaseView().showMessage("网络异常，请重试");
            }
            // Runs on every path, so the loading indicator is hidden even when the handler took
            // the error.
            getBaseView().hideLoadingIndicator();
        };
    }

    public void subscribe() {
        // do nothing
    }

    public void unsubscribe() {
        // do nothing
    }

    /**
     * Return true when the error has been dealt with, so the default message is skipped.
     */
    public interface ThrowableHandler {
        boolean handle(DalvarelDataException dataException);
    }
}
