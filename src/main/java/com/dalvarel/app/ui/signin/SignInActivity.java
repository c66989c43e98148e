/*
 * Hosts the sign-in form. Its three layouts (captcha sign-in, password sign-in and password reset)
 * are made by toggling the same three field groups. Taps are passed to the presenter, which is
 * built with this view in onContentViewCreated. The presenter answers through the View methods
 * below to switch layout, show prompts, start the captcha countdown or close the screen. WeChat
 * sign-in first goes through WeChatApi, and only the returned code reaches the presenter.
 */
package com.dalvarel.app.ui.signin;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolActivity;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolContract;
import com.dalvarel.app.ui.signin.bind.WeChatBindAccountActivity;
import com.dalvarel.app.wxapi.WeChatApi;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Sign-in by captcha (the default) or password, and password reset; the presenter decides which
 * part of the form is shown.
 */
public class SignInActivity extends BaseActivity<SignInContract.Presenter>
        implements SignInContract.View {

    // Bound in SignInActivity_ViewBinding
    EditText etUsername;
    EditText etPassword;
    EditText etCaptcha;
    TextView tvGetCaptcha;
    EditText etNewPswd;
    TextView tvChangeMode;
    TextView tvForgetPassword;
    Button btnSignIn;
    LinearLayout llPassword;
    LinearLayout llCaptcha;
    LinearLayout llNewPassword;

    /**
     * Non-null only while a countdown runs; onFinish sets it back to null, and that is how
     * showCaptchaCountdown knows it may start a new one.
     */
    private CaptchaCountdownTimer captchaCountdownTimer;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_sign_in, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Binds the fields before anything can call the View methods, which read them without null
        // checks.
        ButterKnife.bind(this);
        // The form is laid out by the presenter's subscribe, which BaseActivity calls on start.
        new SignInPresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickGetCaptcha() {
        String username = etUsername.getText().toString();
        // The text goes on as typed, even when empty; checking it is left to the presenter.
        presenter.requestCaptcha(username);
    }

    void onClickChangeSignInMode() {
        presenter.changeSignInMode();
    }

    void onClickForgetPassword() {
        presenter.changeForgetPassword();
    }

    /**
     * Passes every field; the presenter checks only those of the current mode.
     */
    void onClickSignIn() {
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        String captcha = etCaptcha.getText().toString();
        String newPswd = etNewPswd.getText().toString();
        presenter.signIn(username, password, captcha, newPswd);
    }

    void onClickServiceProtocol() {
        // Both protocol rows open the same screen; only the mode extra differs.
        Intent intent = new Intent(this, AgencyProtocolActivity.class);
        intent.putExtra(AgencyProtocolActivity.ARG_PROTOCOL_MODE, AgencyProtocolContract.MODE_SERVICE);
        startActivity(intent);
    }

    void onClickPrivacyProtocol() {
        Intent intent = new Intent(this, AgencyProtocolActivity.class);
        intent.putExtra(AgencyProtocolActivity.ARG_PROTOCOL_MODE, AgencyProtocolContract.MODE_PRIVACY);
        startActivity(intent);
    }

    /**
     * WeChat, QQ and Weibo; only WeChat has an SDK behind it.
     */
    void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.tv_wechat) {
            // WeChat answers null when the request could not be sent or the state did not match.
            WeChatApi.getInstance().sendAuthReq(resp -> {
                // Only a response with ERR_OK passes its one-time code on; a missing response and
                // every other error code, such as a cancel or a denial, end in the same failure
                // prompt.
                if (resp != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    presenter.weChatSignIn(resp.code);
                } else {
                    promptThirdAuthFailure();
                }
            });
        } else if (id == R.id.tv_qq) {
            // QQ and Weibo only show a prompt; no request is made.
            showPromptText("暂不支持QQ登录");
        } else if (id == R.id.tv_weibo) {
            showPromptText("暂不支持微博登录");
        }
    }

    @Override
    public void showCaptchaSignIn() {
        // Each show method sets all three groups, the mode link, the forgotten-password link and
        // the button label, so the result does not depend on which layout was shown before.
        llPassword.setVisibility(View.GONE);
        llCaptcha.setVisibility(View.VISIBLE);
        llNewPassword.setVisibility(View.GONE);
        tvChangeMode.setText("密码登录");
        tvForgetPassword.setVisibility(View.GONE);
        btnSignIn.setText("登录");
    }

    @Override
    public void showPasswordSignIn() {
        // The only layout that shows the forgotten-password link.
        llPassword.setVisibility(View.VISIBLE);
        llCaptcha.setVisibility(View.GONE);
        llNewPassword.setVisibility(View.GONE);
        tvChangeMode.setText("验证码登录");
        tvForgetPassword.setVisibility(View.VISIBLE);
        btnSignIn.setText("登录");
    }

    /**
     * Changing the mode from here returns to password sign-in.
     */
    @Override
    public void showForgetPassword() {
        // Reuses the captcha group for the reset code and adds the new-password group. The button
        // label changes, but the same onClickSignIn tap is used, and the new password is among the
        // fields it passes.
        llPassword.setVisibility(View.GONE);
        llCaptcha.setVisibility(View.VISIBLE);
        llNewPassword.setVisibility(View.VISIBLE);
        tvChangeMode.setText("密码登录");
        tvForgetPassword.setVisibility(View.GONE);
        btnSignIn.setText("重置密码");
    }

    @Override
    public void showCaptchaCountdown() {
        // A second captcha request during a running countdown does not restart it; the existing
        // timer keeps its schedule.
        if (captchaCountdownTimer == null) {
            // 60,000 ms in 1,000 ms steps gives about one tick per second for a minute.
            captchaCountdownTimer = new CaptchaCountdownTimer(60 * 1000, 1000, tvGetCaptcha);
            captchaCountdownTimer.start();
        }
    }

    @Override
    public void promptInvalidUsername() {
        showPromptText(R.string.tip_require_mobile_number);
    }

    @Override
    public void promptInvalidPassword() {
        showPromptText("请输入密码！");
    }

    @Override
    public void promptInvalidCaptcha() {
        showPromptText("请输入验证码！");
    }

    @Override
    public void promptInvalidNewPswd() {
        showPromptText("请输入新密码！");
    }

    @Override
    public void promptCaptcha(String captcha) {
        showPromptText("您的验证码是：" + captcha);
    }

    @Override
    public void promptRequestCaptchaSuccess() {
        showPromptText("验证码发送成功！");
    }

    @Override
    public void promptRequestCaptchaFailure() {
        showPromptText("验证码发送失败！");
    }

    @Override
    public void promptSignInSuccess() {
        showPromptText("登录成功！");
    }

    @Override
    public void promptSignInFailure(String message) {
        showPromptText(message);
    }

    /**
     * The token is stored either way; a first WeChat sign-in goes on to bind a mobile number.
     */
    @Override
    public void promptThirdAuthSuccess(boolean isFirst) {
        if (isFirst) {
            startActivity(new Intent(this, WeChatBindAccountActivity.class));
        } else {
            showPromptText("登录成功！");
        }
        // Finishes in both cases, so going back from the bind screen does not return to this form.
        finish();
    }

    @Override
    public void promptThirdAuthFailure() {
        showPromptText("微信授权失败！");
    }

    /**
     * Callers expect no result, so closing the screen is enough.
     */
    @Override
    public void goBackToMain() {
        finish();
    }

    /**
     * An inner, non-static class, so it can call the activity's isFinishing() and clear its
     * captchaCountdownTimer field.
     */
    private class CaptchaCountdownTimer extends CountDownTimer {
        private TextView tvTime;

        private CaptchaCountdownTimer(long maxTime, long interval, TextView tvTime) {
            super(maxTime, interval);
            this.tvTime = tvTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer keeps ticking whatever the activity's state, so this check keeps
            // ticks off the views of a finishing screen.
            if (!isFinishing()) {
                tvTime.setEnabled(false);
                // Integer division drops the fraction: 42,700 ms left shows 42.
                tvTime.setText(getString(R.string.countdown_seconds, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                tvTime.setText("获取验证码");
                tvTime.setEnabled(true);
            }
            // Cleared outside the check, so a later countdown can start even if this one ended
            // while the screen was finishing.
            captchaCountdownTimer = null;
        }
    }
}
