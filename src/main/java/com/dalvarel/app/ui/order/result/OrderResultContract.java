/*
 * Contract for the payment result screen; neither interface adds anything to its base type.
 */
package com.dalvarel.app.ui.order.result;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface OrderResultContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
