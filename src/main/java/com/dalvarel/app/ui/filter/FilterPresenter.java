/*
 * Loads the category list from the repository and hands it to the filter view, with the loading
 * indicator shown while the request runs. The constructor registers the presenter with its view,
 * and subscribe starts the request. Both the success path and the error path hide the indicator,
 * and errors are passed to DalvarelLibrary.pError.
 */
package com.dalvarel.app.ui.filter;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class FilterPresenter extends DalvarelPresenter<FilterContract.View> implements FilterContract.Presenter {

    FilterPresenter(FilterContract.View view, SchedulerProvider schedulerProvider, DalvarelRepository dalvarelRepository) {
        super(view, schedulerProvider, dalvarelRepository);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.appGetCategories())
                .subscribe(list -> {
                    view.showCategories(list);
                    view.hideLoadingIndicator();
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void unsubscribe() {

    }

}
