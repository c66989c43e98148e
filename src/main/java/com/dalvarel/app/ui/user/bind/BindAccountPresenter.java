/*
 * Presenter for the account-binding screen. It only passes its collaborators to DalvarelPresenter
 * and hands itself to the view, and its subscribe and unsubscribe do nothing.
 */
package com.dalvarel.app.ui.user.bind;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class BindAccountPresenter extends DalvarelPresenter<BindAccountContract.View>
        implements BindAccountContract.Presenter {
    BindAccountPresenter(BindAccountContract.View view,
                         SchedulerProvider schedulerProvider,
                         DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        // Registering through setPresenter means that constructing this object is enough to
        // connect it to the screen.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
