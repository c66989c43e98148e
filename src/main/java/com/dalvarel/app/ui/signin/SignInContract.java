/*
 * Defines the two sides of the sign-in screen: the presenter switches among password, captcha and
 * reset-password modes and performs captcha, sign-in and WeChat requests, while the view exposes
 * show and prompt methods the presenter calls to render the current mode and report validation
 * failures and request results.
 */
package com.dalvarel.app.ui.signin;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface SignInContract {

  interface View extends BaseView<Presenter> {

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void showCaptchaSignIn();

    void showPasswordSignIn();

    void showForgetPassword();

    void showCaptchaCountdown();

    void promptInvalidUsername();

    void promptInvalidPassword();

    void promptInvalidCaptcha();

    void promptInvalidNewPswd();

    void promptCaptcha(String captcha);

    void promptRequestCaptchaSuccess();

    void promptRequestCaptchaFailure();

    void promptSignInSuccess();

    void promptSignInFailure(String message);

    /**
     * The presenter passes true when the third-party account is not yet bound.
     */
    void promptThirdAuthSuccess(boolean isFirst);

    void promptThirdAuthFailure();

    void goBackToMain();
  }

  interface Presenter extends BasePresenter {

    /**
     * 获取当前登录模式。
     *
     * @return 0 密码登录，1 验证码登录，2 忘记密码
     */
    int getSignInMode();

    void changeSignInMode();

    void changeForgetPassword();

    /**
     * 用户请求验证码
     *
     * @param username 用户名，必须为手机号
     */
    void requestCaptcha(String username);

    /**
     * Which of password, captcha and newPswd is checked depends on the current mode; the others
     * are ignored.
     */
    void signIn(String username, String password, String captcha, String newPswd);

    /**
     * 微信登录
     *
     * @param code 微信回调参数
     */
    void weChatSignIn(String code);
  }
}
