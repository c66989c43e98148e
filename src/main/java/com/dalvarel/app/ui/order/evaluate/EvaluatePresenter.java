/*
 * Submits an evaluation of an order. The constructor registers this presenter with its view, and
 * setupOrderId stores the id that evaluate later sends to the data source together with the score
 * and comment. A true or false result maps to evaluateSuccess or evaluateFailure. subscribe does
 * nothing, so no request runs until the user submits.
 */
package com.dalvarel.app.ui.order.evaluate;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class EvaluatePresenter extends DalvarelPresenter<EvaluateContract.View>
        implements EvaluateContract.Presenter {
    /**
     * Null until setupOrderId runs; it is stored exactly as given.
     */
    private String id;

    EvaluatePresenter(EvaluateContract.View view,
                      SchedulerProvider schedulerProvider,
                      DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);

        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void setupOrderId(String id) {
        this.id = id;
    }

    @Override
    public void evaluate(int score, String comment) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.orderComment(id, score, comment))
                .subscribe(result -> {
                    view.hideLoadingIndicator();
                    // A false result still hides the indicator and then reports failure. Thrown
                    // errors go to the default throwableConsumer instead of either view callback.
                    if (result) {
                        view.evaluateSuccess();
                    } else {
                        view.evaluateFailure();
                    }
                }, throwableConsumer());
    }
}
