/*
 * Loads the points protocol for PointsProtocolActivity. subscribe triggers requestProtocol, which
 * shows the loading indicator and fetches from the repository through ioToUI. On success it passes
 * the Protocol to the view and hides the indicator. Errors go to the inherited throwableConsumer.
 * unsubscribe holds no cleanup.
 */
package com.dalvarel.app.ui.bean.protocol;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class PointsProtocolPresenter extends DalvarelPresenter<PointsProtocolContract.View> implements PointsProtocolContract.Presenter {

    PointsProtocolPresenter(PointsProtocolContract.View view, SchedulerProvider schedulerProvider, DalvarelRepository repository) {
        super(view, schedulerProvider, repository);
        // This runs after super so that the view receives a presenter whose view, scheduler and
        // repository are already set.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        requestProtocol();
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void requestProtocol() {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.pointsProtocol()).subscribe(
                protocol -> {
                    // The protocol is shown before the indicator is hidden, so the content is in
                    // place when loading ends.
                    view.showProtocol(protocol);
                    view.hideLoadingIndicator();
                },
                throwableConsumer()
        );
    }

}
