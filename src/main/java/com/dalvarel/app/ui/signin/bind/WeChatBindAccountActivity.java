/*
 * Screen for binding a mobile number. It inflates an action bar and a form, then fills its view
 * fields through ButterKnife and creates the presenter, whose constructor hands itself back to
 * setPresenter. Taps on the captcha, submit and back controls go to the presenter or to
 * onBackPressed. The presenter answers through the View methods: it shows prompts, starts a
 * 60-second captcha countdown on the captcha TextView, and finishes the screen after a successful
 * bind.
 */
package com.dalvarel.app.ui.signin.bind;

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

public class WeChatBindAccountActivity extends BaseActivity<WeChatBindAccountContract.Presenter>
        implements WeChatBindAccountContract.View {
    TextView tvTitle;
    EditText etUsername;
    EditText etCaptcha;
    TextView tvGetCaptcha;

    /**
     * Non-null only while a countdown runs; onFinish sets it back to null, which lets
     * showCaptchaCountdown start a new one.
     */
    private CaptchaCountdownTimer captchaCountdownTimer;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_bind_mobile, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Fills tvTitle, etUsername, etCaptcha and tvGetCaptcha and wires the click methods, so it
        // has to run before tvTitle is used on the lines below.
        ButterKnife.bind(this);
        // The instance is not kept here; its constructor calls setPresenter on this view, and that
        // is how the presenter used by the click handlers gets set.
        new WeChatBindAccountPresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());
        tvTitle.setText("绑定手机");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no countdown is running; cancelling stops later ticks from updating a
        // destroyed screen.
        if (captchaCountdownTimer != null) {
            captchaCountdownTimer.cancel();
        }
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickSubmit() {
        // Raw text goes to the presenter unchecked; the presenter validates the mobile format and
        // rejects an empty captcha.
        final String username = etUsername.getText().toString();
        final String captcha = etCaptcha.getText().toString();
        presenter.bindMobile(username, captcha);
    }

    @Override
    public void showCaptchaCountdown() {
        // A repeat call while a countdown is running does nothing, so two timers never write to
        // the same TextView.
        if (captchaCountdownTimer == null) {
            // 60000 ms in 1000 ms steps gives one label update about every second.
            captchaCountdownTimer = new CaptchaCountdownTimer(60000, 1000, tvGetCaptcha);
            captchaCountdownTimer.start();
        }
    }

    @Override
    public void promptInvalidUsername() {
        showPromptText(R.string.tip_require_mobile_number);
    }

    @Override
    public void promptInvalidCaptcha() {
        showPromptText("请输入验证码！");
    }

    void onClickGetCaptcha() {
        final String username = etUsername.getText().toString();
        presenter.requestCaptcha(username);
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
    public void showBindSuccess() {
        showPromptText("绑定成功！");
        finish();
    }

    /**
     * A non-static inner class, so it can call isFinishing and getString and clear the outer
     * captchaCountdownTimer field.
     */
    private class CaptchaCountdownTimer extends CountDownTimer {

        private TextView tvTime;

        private CaptchaCountdownTimer(long millisInFuture, long countDownInterval, TextView tvTime) {
            super(millisInFuture, countDownInterval);
            this.tvTime = tvTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Leaves the views alone once the activity is finishing; integer division shows whole
            // seconds, so a tick with 59400 ms left displays 59.
            if (!isFinishing()) {
                tvTime.setEnabled(false);
                tvTime.setText(getString(R.string.countdown_seconds, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                tvTime.setText("获取验证码");
                tvTime.setEnabled(true);
            }
            // Cleared even when the activity is finishing, so the next showCaptchaCountdown call
            // can create a fresh timer.
            captchaCountdownTimer = null;
        }
    }
}
