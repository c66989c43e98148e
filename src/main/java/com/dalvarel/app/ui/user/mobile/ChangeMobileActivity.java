/*
 * Screen for replacing the account's phone number: it reads the typed number and code, passes them
 * to the presenter, and turns the presenter's callbacks into prompt texts. ButterKnife fills the
 * view fields, and then the presenter is built; its constructor registers itself into the
 * inherited presenter field through setPresenter. Requesting a code starts a 60-second countdown
 * on the get-code label, which stays disabled until the timer finishes. A successful change closes
 * the screen.
 */
package com.dalvarel.app.ui.user.mobile;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;

public class ChangeMobileActivity extends BaseActivity<ChangeMobileContract.Presenter>
        implements ChangeMobileContract.View {

    TextView tvTitle;
    TextView tvGetCaptcha;
    EditText etMobile;
    EditText etCaptcha;

    /**
     * Non-null only while a countdown runs; onFinish clears it, so showCaptchaCountdown can start
     * a new one afterwards.
     */
    private CaptchaCountdownTimer captchaCountdownTimer;

    @Override protected View onCreateToolbar(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, group, false);
    }

    @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_change_mobile, group, false);
    }

    @Override protected void onContentViewCreated(Bundle savedInstanceState) {
        // Must run before setText below, because tvTitle stays null until ButterKnife assigns it.
        ButterKnife.bind(this);
        tvTitle.setText("更换手机号");
        // No local variable is needed: the presenter's constructor calls setPresenter on this
        // activity.
        new ChangeMobilePresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching the views of a
        // destroyed activity.
        if (captchaCountdownTimer != null) {
            captchaCountdownTimer.cancel();
        }
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickSubmit() {
        String mobile = etMobile.getText().toString();
        String captcha = etCaptcha.getText().toString();

        // Text is passed as typed, possibly empty; the presenter does the validation and chooses
        // the prompt.
        presenter.changeMobile(mobile, captcha);
    }

    void onClickGetCaptcha() {
        String mobile = etMobile.getText().toString();
        presenter.requestCaptcha(mobile);
    }

    @Override public void showCaptchaCountdown() {
        // A second call while a countdown is running is ignored, so the timer is never restarted
        // early.
        if (captchaCountdownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms; each tick rewrites the label with the
            // remaining seconds.
            captchaCountdownTimer = new CaptchaCountdownTimer(60 * 1000, 1000, tvGetCaptcha);
            captchaCountdownTimer.start();
        }
    }

    @Override public void promptCaptcha(String captcha) {
        showPromptText("您的验证码是：" + captcha);
    }

    @Override public void promptRequestCaptchaSuccess() {
        showPromptText("验证码发送成功！");
    }

    @Override public void promptRequestCaptchaFailure() {
        showPromptText("验证码发送失败！");
    }

    @Override public void promptInvalidCaptcha() {
        showPromptText("请输入验证码！");
    }

    @Override public void promptInvalidMobile() {
        showPromptText("请输入手机号！");
    }

    @Override public void promptChangeSuccess() {
        showPromptText("修改成功！");
        finish();
    }

    @Override public void promptChangeFailure(String error) {
        showPromptText(error);
    }

    /**
     * Inner class so it can call isFinishing and getString and clear the outer timer field.
     */
    private class CaptchaCountdownTimer extends CountDownTimer {
        private TextView tvTime;

        private CaptchaCountdownTimer(long maxTime, long interval, TextView tvTime) {
            super(maxTime, interval);
            this.tvTime = tvTime;
        }

        @Override public void onTick(long millisUntilFinished) {
            // Skips view updates once the activity is closing.
            if (!isFinishing()) {
                tvTime.setEnabled(false);
                // Integer division truncates: 42999 ms left formats as 42 seconds.
                tvTime.setText(
                        getString(R.string.countdown_seconds, millisUntilFinished / 1000));
            }
        }

        @Override public void onFinish() {
            if (!isFinishing()) {
                tvTime.setText("获取验证码");
                tvTime.setEnabled(true);
            }
            // Cleared even when the activity is finishing, so any later showCaptchaCountdown
            // builds a fresh timer.
            captchaCountdownTimer = null;
        }
    }
}
