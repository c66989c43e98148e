/*
 * Declares the empty view and presenter roles of the account-binding screen on top of the shared
 * base interfaces.
 */
package com.dalvarel.app.ui.user.bind;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface BindAccountContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
