/*
 * Presenter for the sign-in screen; it keeps the current mode, validates input for that mode,
 * calls the repository, and reports each outcome to the view. Subscribe renders the form for the
 * current mode, and both mode-change methods call it again so the screen follows the new state.
 * Captcha requests are guarded by a flag so only one is in flight at a time. Network results are
 * handled on the UI scheduler before the view is touched.
 */
package com.dalvarel.app.ui.signin;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelDataException;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.library.ValidityUtils;

public class SignInPresenter extends DalvarelPresenter<SignInContract.View>
    implements SignInContract.Presenter {

  /**
   * 登录方式，输入密码登录
   */
  private static final int PWD_SIGN_IN = 0;

  /**
   * 登录方式，输入验证码登录
   */
  private static final int CAPTCHA_SIGN_IN = 1;

  /**
   * 登录方式，忘记密码重置密码
   */
  private static final int PWD_RESET = 2;

  /**
   * Starts in captcha mode, so the first subscribe shows the captcha form.
   */
  private int signInMode = CAPTCHA_SIGN_IN;

  /**
   * 是否正在获取验证码
   */
  private boolean isRequestCaptcha = false;

  SignInPresenter(SignInContract.View view,
                  SchedulerProvider schedulerProvider,
                  DalvarelRepository dalvarelDataSource) {
    super(view, schedulerProvider, dalvarelDataSource);
    // Registers itself with the view, so construction alone links both sides.
    view.setPresenter(this);
  }

  @Override
  public void subscribe() {
    // Any value other than captcha or reset renders the password form.
    switch (signInMode) {
      case CAPTCHA_SIGN_IN:
        view.showCaptchaSignIn();
        break;
      case PWD_RESET:
        view.showForgetPassword();
        break;
      case PWD_SIGN_IN:
      default:
        view.showPasswordSignIn();
        break;
    }
  }

  @Override
  public int getSignInMode() {
    return signInMode;
  }

  @Override
  public void changeSignInMode() {
    // Toggles between the two sign-in modes; from reset mode (2) it goes to password mode (0), not
    // back to captcha.
    signInMode = signInMode == PWD_SIGN_IN ? CAPTCHA_SIGN_IN : PWD_SIGN_IN;

    subscribe();
  }

  @Override
  public void changeForgetPassword() {
    signInMode = PWD_RESET;
    subscribe();
  }

  @Override
  public void requestCaptcha(String username) {
    // Drops calls while a request is outstanding; the flag is cleared in both the success and the
    // error callback.
    if (isRequestCaptcha) {
      return;
    }

    if (ValidityUtils.isMobileNumber(username)) {

      isRequestCaptcha = true;
      // The countdown starts when the request is sent, not when it succeeds.
      view.showCaptchaCountdown();
      ioToUI(dalvarelDataSource.appGetCaptcha(username))
          .subscribe(captcha -> {
                isRequestCaptcha = false;

                DalvarelLibrary.logger().info("requestCaptcha: {}",
                    TextUtils.isEmpty(captcha) ? "empty" : "received");
                // A non-empty captcha returned by the server is shown to the user; an empty reply
                // is only logged.
                if (!TextUtils.isEmpty(captcha)) {
                  view.promptCaptcha(captcha);
                }
              }
              , e -> {
                DalvarelLibrary.pError(e);
                isRequestCaptcha = false;
                view.promptRequestCaptchaFailure();
              });
    } else {
      view.promptInvalidUsername();
    }
  }

  @Override
  public void signIn(String username, String password, String captcha, String newPswd) {
    // Every mode requires a mobile-number username, checked first.
    if (!ValidityUtils.isMobileNumber(username)) {
      view.promptInvalidUsername();
      return;
    }

    if (signInMode == PWD_SIGN_IN && TextUtils.isEmpty(password)) {
      view.promptInvalidPassword();
      return;
    }

    if (signInMode == CAPTCHA_SIGN_IN && TextUtils.isEmpty(captcha)) {
      view.promptInvalidCaptcha();
      return;
    }

    // Reset mode needs both a captcha and a new password; the password argument is not checked.
    if (signInMode == PWD_RESET) {
      if (TextUtils.isEmpty(captcha)){
        view.promptInvalidCaptcha();
        return;
      }

      if (TextUtils.isEmpty(newPswd)){
        view.promptInvalidNewPswd();
        return;
      }
    }

    // The repository call is picked by mode: captcha mode (1) signs in with the captcha, reset (2)
    // calls forgotPassword, and password mode (0) or any other value signs in with the password.
    view.showLoadingIndicator();

    (signInMode == CAPTCHA_SIGN_IN
        ? dalvarelDataSource.signInCaptcha(username, captcha)
        : signInMode == PWD_RESET
            ? dalvarelDataSource.forgotPassword(username, captcha, newPswd)
            : dalvarelDataSource.signInPassword(username, password))
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.ui())
        .subscribe(auth -> {
              // The loading indicator is hidden by the completion callback passed last, which runs
              // after the stream completes, not in this success branch.
              DalvarelLibrary.logger().info("userSignIn: {}", auth);
              view.promptSignInSuccess();
              view.goBackToMain();
            }, e -> {
              DalvarelLibrary.logger().error(e.getMessage(), e);
              // Repository errors show their own message; any other failure shows generic
              // network-error text. The indicator is hidden here because completion does not run
              // after an error.
              String message = (e instanceof DalvarelDataException) ? e.getMessage() : "网络异常";
              view.promptSignInFailure(message);
              view.hideLoadingIndicator();
            },
            view::hideLoadingIndicator);
  }

  @Override
  public void weChatSignIn(String code) {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.weChatAuth(code))
        .subscribe(auth -> {
          view.hideLoadingIndicator();
          // An auth result whose isBind is false reports a first sign-in (true).
          view.promptThirdAuthSuccess(!auth.isBind);
        }, e -> {
          DalvarelLibrary.pError(e);
          view.hideLoadingIndicator();
          // Unlike signIn, the raw exception message is shown for every error type.
          view.showMessage(e.getMessage());
        });
  }

  @Override
  public void unsubscribe() {

  }
}
