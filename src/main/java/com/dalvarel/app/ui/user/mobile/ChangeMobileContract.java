/*
 * Declares the calls between the phone-change screen and its presenter: the view offers a
 * countdown and one prompt per outcome, and the presenter accepts the code request and the change
 * request.
 */
package com.dalvarel.app.ui.user.mobile;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface ChangeMobileContract {

    interface View extends BaseView<Presenter> {

        void showCaptchaCountdown();

        void promptCaptcha(String captcha);

        void promptRequestCaptchaSuccess();

        void promptRequestCaptchaFailure();

        void promptInvalidCaptcha();

        void promptInvalidMobile();

        void promptChangeSuccess();

        void promptChangeFailure(String error);
    }

    interface Presenter extends BasePresenter {

        void requestCaptcha(String mobile);

        void changeMobile(String mobileNumber, String captcha);
    }
}
