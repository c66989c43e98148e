/*
 * Pairs the withdraw-account presenter, which takes a name and a card number to bind, with a view
 * whose only extra callback reports that the bind succeeded.
 */
package com.dalvarel.app.ui.wallet.account;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface WithdrawAccountContract {
    interface Presenter extends BasePresenter {
        void bind(String name, String cardNumber);
    }

    interface View extends BaseView<Presenter> {
        void showBindSuccess();
    }
}
