/*
 * Pairs the evaluation screen with its presenter: the presenter takes an order id and a score and
 * comment, and the view learns whether they were accepted.
 */
package com.dalvarel.app.ui.order.evaluate;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface EvaluateContract {
    interface View extends BaseView<Presenter> {
        void evaluateSuccess();

        void evaluateFailure();
    }

    interface Presenter extends BasePresenter {
        void setupOrderId(String orderId);

        void evaluate(int score, String comment);
    }
}
