/*
 * Validates phone-change input and runs the two repository requests, turning each outcome into one
 * view prompt. requestCaptcha checks the number, starts the countdown at once, and asks for a
 * code. changeMobile checks the number and then the code, shows the loading indicator, and sends
 * the change. Both requests pass through the inherited ioToUI before they are subscribed.
 */
package com.dalvarel.app.ui.user.mobile;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.library.ValidityUtils;

public class ChangeMobilePresenter extends DalvarelPresenter<ChangeMobileContract.View>
        implements ChangeMobileContract.Presenter {

    /**
     * True while a code request is in flight. It is set before the request and cleared in both the
     * success and the error handler, so taps during a request are dropped.
     */
    private boolean isRequestCaptcha = false;

    ChangeMobilePresenter(ChangeMobileContract.View view, SchedulerProvider schedulerProvider,
            DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        view.setPresenter(this);
    }

    @Override public void subscribe() {

    }

    @Override public void unsubscribe() {

    }

    @Override public void requestCaptcha(String mobile) {
        if (isRequestCaptcha) {
            return;
        }
        if (ValidityUtils.isMobileNumber(mobile)) {
            isRequestCaptcha = true;
            // The countdown starts before the response arrives, so it keeps running even when the
            // request fails.
            view.showCaptchaCountdown();
            ioToUI(dalvarelDataSource.appGetCaptcha(mobile)).subscribe(captcha -> {
                isRequestCaptcha = false;
                DalvarelLibrary.logger().info("requestCaptcha: success");
                view.promptRequestCaptchaSuccess();
                // The repository may return the code itself; when it is non-empty, it is shown to
                // the user as well.
                if (!TextUtils.isEmpty(captcha)) {
                    view.promptCaptcha(captcha);
                }
            }, throwable -> {
                DalvarelLibrary.pError(throwable);
                isRequestCaptcha = false;
                view.promptRequestCaptchaFailure();
            });
        } else {
            view.promptInvalidMobile();
        }
    }

    @Override public void changeMobile(String mobileNumber, String captcha) {
        // The number is checked first, so when both inputs are invalid only the mobile prompt
        // appears.
        if (!ValidityUtils.isMobileNumber(mobileNumber)) {
            view.promptInvalidMobile();
            return;
        }
        if (TextUtils.isEmpty(captcha)) {
            view.promptInvalidCaptcha();
            return;
        }
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.changeMobile(mobileNumber, captcha)).subscribe(success -> {
            view.hideLoadingIndicator();
            // A false result with no error gets the fixed retry message.
            if (success) {
                view.promptChangeSuccess();
            } else {
                view.promptChangeFailure("修改失败，请重试");
            }
        }, throwable -> {
            String error;
            // Only a DalvarelDataException's message reaches the user; any other throwable shows a
            // generic network-error text.
            if (throwable instanceof DalvarelDataException) error = throwable.getMessage();
            else {
                error = "网络异常";
            }
            view.promptChangeFailure(error);
            view.hideLoadingIndicator();
        });
    }
}
