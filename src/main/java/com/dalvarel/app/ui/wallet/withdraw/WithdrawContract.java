/*
 * Pairs the withdraw screen's view and presenter, adding nothing beyond the base view and
 * presenter contracts.
 */
package com.dalvarel.app.ui.wallet.withdraw;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface WithdrawContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
