/*
 * Validates the mobile number and captcha entered on the binding screen, asks the data source for
 * a captcha or to bind the number, and reports the results to the view. Both flows pass the
 * repository call through ioToUI and handle the outcome in subscribe callbacks. A flag blocks
 * overlapping captcha requests.
 */
package com.dalvarel.app.ui.signin.bind;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.library.ValidityUtils;

public class WeChatBindAccountPresenter extends DalvarelPresenter<WeChatBindAccountContract.View>
        implements WeChatBindAccountContract.Presenter {

    /**
     * Set when a captcha request starts and cleared in its success or error callback;
     * requestCaptcha ignores calls while it is true.
     */
    private boolean isRequestCaptcha = false;

    WeChatBindAccountPresenter(WeChatBindAccountContract.View view,
                               SchedulerProvider schedulerProvider,
                               DalvarelRepository dataSource) {
        super(view, schedulerProvider, dataSource);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }

    @Override
    public void requestCaptcha(String username) {
        // An invalid number never sets the flag, so the user can correct it and retry at once.
        if (isRequestCaptcha) return;
        if (ValidityUtils.isMobileNumber(username)) {
            isRequestCaptcha = true;
            // The countdown starts before the call returns, so it keeps running even if the
            // request later fails.
            view.showCaptchaCountdown();
            ioToUI(dalvarelDataSource.appGetCaptcha(username))
                    .subscribe(captcha -> {
                        isRequestCaptcha = false;
                        DalvarelLibrary.logger().info("requestCaptcha: success");
                        view.promptRequestCaptchaSuccess();
                        // An empty captcha only skips this extra prompt; the success prompt has
                        // already been shown.
                        if (!TextUtils.isEmpty(captcha))
                            view.promptCaptcha(captcha);
                    }, e -> {
                        DalvarelLibrary.pError(e);
                        isRequestCaptcha = false;
                        view.promptRequestCaptchaFailure();
                    });
        } else {
            view.promptInvalidUsername();
        }
    }

    @Override
    public void bindMobile(String username, String captcha) {
        // The number is checked first, so an invalid number with an empty captcha prompts only
        // about the number.
        if (ValidityUtils.isMobileNumber(username)) {
            if (TextUtils.isEmpty(captcha)) {
                view.promptInvalidCaptcha();
                return;
            }
            view.showLoadingIndicator();
            ioToUI(dalvarelDataSource.bindMobile(username, captcha))
                    .subscribe(bound -> {
                        view.hideLoadingIndicator();
                        // A false result just hides the loading indicator with no prompt; errors
                        // go to throwableConsumer instead.
                        if (bound) view.showBindSuccess();
                    }, throwableConsumer());
        } else {
            view.promptInvalidUsername();
        }
    }
}
