/*
 * Defines the two sides of the "mine" screen: a View that switches among the not-logged-in,
 * visitor and teacher layouts and shows user data, and a Presenter that reports login state,
 * reloads the user and fetches a contact number.
 */
package com.dalvarel.app.ui.mine;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.User;

public interface MineContract {

    interface View extends BaseView<Presenter> {

        void showVisitorView();
        void showTeacherView();
        void showNotLogInView();

        void showUserInfo(User user);
        void promptLoadUserFailure();

        void makeCall(String phoneNumber);
    }

    interface Presenter extends BasePresenter {
        boolean isLoggedIn();

        /**
         * The outcome comes back only through View callbacks, either showUserInfo or
         * promptLoadUserFailure.
         */
        void refreshUserInfo();

        void requestContact();
    }
}
