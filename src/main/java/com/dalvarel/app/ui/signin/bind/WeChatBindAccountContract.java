/*
 * Pairs the mobile-binding screen with its presenter. The presenter receives requestCaptcha and
 * bindMobile from user input and reports each outcome through the View's prompt and show methods.
 */
package com.dalvarel.app.ui.signin.bind;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface WeChatBindAccountContract {

    interface View extends BaseView<Presenter> {

        void showCaptchaCountdown();

        void promptInvalidUsername();

        void promptInvalidCaptcha();

        /**
         * Called only with a non-empty captcha, right after promptRequestCaptchaSuccess.
         */
        void promptCaptcha(String captcha);

        void promptRequestCaptchaSuccess();

        void promptRequestCaptchaFailure();

        void showBindSuccess();
    }

    interface Presenter extends BasePresenter {

        void requestCaptcha(String username);

        void bindMobile(String username, String captcha);
    }
}
