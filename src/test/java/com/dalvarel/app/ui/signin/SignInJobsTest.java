/*
 * Exercises the sign-in screens end to end under Robolectric: captcha sign-in, the WeChat answer
 * path, binding a number after WeChat, password and reset modes, and the links that only toast or
 * open protocol pages. Each test reads results from the latest toast, the started-activity queue
 * and the shared repository from TestSupport. Asynchronous steps are awaited with
 * TestSupport.waitFor, and countdowns are advanced by idling the main looper for a set duration.
 * WeChat answers are faked by building the intent its SDK delivers to WXEntryActivity.
 */
package com.dalvarel.app.ui.signin;

import static com.dalvarel.app.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolActivity;
import com.dalvarel.app.ui.main.MainActivity;
import com.dalvarel.app.ui.signin.bind.WeChatBindAccountActivity;
import com.dalvarel.app.wxapi.WXEntryActivity;
import com.dalvarel.app.wxapi.WeChatApi;
import com.dalvarel.lib.util.PrefsUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * String.valueOf turns a missing toast into the text "null", so the string checks in the waits
     * never throw.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Asks for a captcha on the open screen and returns the code its toast shows. */
    static String requestCaptcha(View getCaptcha) {
        // Clearing toasts first keeps an earlier captcha toast from satisfying the wait before
        // this request answers.
        ShadowToast.reset();
        click(getCaptcha);
        TestSupport.waitFor(() -> toast().startsWith("您的验证码是："));
        // The code is whatever follows the fixed prefix, e.g. a toast ending in six digits yields
        // those six digits.
        return toast().substring("您的验证码是：".length());
    }

    @Test
    public void captchaSignInStoresTheTokenAndMineShowsTheUser() {
        TestSupport.signOut();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.ll_tab_mine));
        TextView nickname = main.findViewById(R.id.tv_nickname);
        assertEquals(main.getString(R.string.hint_click_sign_up), nickname.getText().toString());
        click(nickname);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), intent.getComponent().getClassName());

        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        EditText username = activity.findViewById(R.id.et_username);
        TextView getCaptcha = activity.findViewById(R.id.tv_get_captcha);
        // Ten digits are refused locally: the tip toast appears at once and the button stays
        // enabled, so no countdown starts.
        username.setText("1373000000");
        click(getCaptcha);
        assertEquals(activity.getString(R.string.tip_require_mobile_number), toast());
        assertTrue(getCaptcha.isEnabled());

        username.setText("13730000001");
        String captcha = requestCaptcha(getCaptcha);
        assertEquals(6, captcha.length());
        assertFalse(getCaptcha.isEnabled());
        // A successful request disables the button and starts the countdown at 60.
        assertEquals(activity.getString(R.string.countdown_seconds, 60L), getCaptcha.getText().toString());
        // Idling the main looper for 20 seconds advances the countdown from 60 to 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(activity.getString(R.string.countdown_seconds, 40L), getCaptcha.getText().toString());

        // With the captcha field still empty, sign-in is refused before any request and the
        // session stays signed out.
        click(activity.findViewById(R.id.btn_sign_in));
        assertEquals("请输入验证码！", toast());
        assertFalse(TestSupport.repository().isLoggedIn());

        ((EditText) activity.findViewById(R.id.et_input_captcha)).setText(captcha);
        click(activity.findViewById(R.id.btn_sign_in));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("登录成功！", toast());
        assertTrue(TestSupport.repository().isLoggedIn());
        // The stored token is only checked for the substring "token", not a full value.
        assertTrue(PrefsUtils.getString(DalvarelRepository.CACHE_USER_TOKEN).contains("token"));

        // Pausing and resuming the kept MainActivity makes the Mine tab reload the new user.
        mainController.pause().resume();
        TestSupport.waitFor(() -> nickname.getText().toString().startsWith("用户"));
        assertEquals("13730000001", TestSupport.repository().getUser().phone);
        assertEquals(TestSupport.repository().getUser().nickname, nickname.getText().toString());
    }

    @Test
    public void weChatFailsWithoutTheAppAndAFirstAnswerOpensTheBindingScreen() {
        TestSupport.signOut();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The first tap ends in the failure toast and the sign-in screen stays open.
        click(activity.findViewById(R.id.tv_wechat));
        assertEquals("微信授权失败！", toast());
        assertFalse(activity.isFinishing());

        @SuppressWarnings("unchecked")
        AtomicReference<String> state = ReflectionHelpers.getField(WeChatApi.getInstance(), "authTextReference");
        // nanoTime makes each run send a code not used before.
        String code = "wx-sample-" + System.nanoTime();
        // An answer carrying the state of another request is a failure too.
        ShadowToast.reset();
        deliverFromWeChat(code, "another-state");
        assertEquals("微信授权失败！", toast());
        assertFalse(activity.isFinishing());

        // With the matching state the answer is accepted: sign-in finishes, the binding screen is
        // started and the repository is signed in.
        deliverFromWeChat(code, state.get());
        TestSupport.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WeChatBindAccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(TestSupport.repository().isLoggedIn());
    }

    /** Starts WXEntryActivity with what WeChat sends back after an auth request. */
    private static void deliverFromWeChat(String code, String state) {
        // The response mirrors a successful auth answer: ERR_OK, the code and the state the caller
        // chooses.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        // The response is written into a bundle the way the SDK carries it, and the string extras
        // name WeChat's package, SDK level and message content.
        resp.toBundle(bundle);
        intent.putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_sdkVersion", Build.SDK_INT);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_checksum",
                com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        // WXEntryActivity is expected to handle the answer and finish in the same setup pass.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatBindingTakesACaptchaThenBindsTheNumberAndCloses() {
        // blockingFirst waits until the WeChat auth call answers, so the binding screen opens in
        // that session.
        TestSupport.repository().weChatAuth("wx-sample-bind-" + System.nanoTime()).blockingFirst();
        WeChatBindAccountActivity activity = Robolectric.buildActivity(WeChatBindAccountActivity.class).setup().get();
        assertEquals("绑定手机", ((TextView) activity.findViewById(R.id.tv_actionbar_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_username)).setText("13730000002");
        String captcha = requestCaptcha(activity.findViewById(R.id.tv_get_captcha));
        ((EditText) activity.findViewById(R.id.et_input_captcha)).setText(captcha);
        click(activity.findViewById(R.id.btn_submit));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("绑定成功！", toast());
        // The bound number is read back through a fresh user-info call, not from the screen.
        assertEquals("13730000002", TestSupport.repository().userGetInfo().blockingFirst().phone);
    }

    @Test
    public void passwordModesRefuseEmptyFieldsAndEndInTheirFailure() {
        TestSupport.signOut();
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText("13730000003");
        // Switching to password mode shows the password block and hides the captcha block.
        click(activity.findViewById(R.id.tv_change_sign_in));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_password).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_captcha).getVisibility());
        click(activity.findViewById(R.id.btn_sign_in));
        assertEquals("请输入密码！", toast());
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        click(activity.findViewById(R.id.btn_sign_in));
        // A filled password gets past local checks; the request fails with the network-error
        // toast, which the test awaits.
        TestSupport.waitFor(() -> "网络异常".equals(toast()));

        // Forgot-password mode shows the new-password block and relabels the sign-in button, which
        // now submits the reset.
        click(activity.findViewById(R.id.tv_forget_password));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_new_password).getVisibility());
        assertEquals("重置密码", ((TextView) activity.findViewById(R.id.btn_sign_in)).getText().toString());
        // The reset checks run in order: captcha first, then the new password.
        click(activity.findViewById(R.id.btn_sign_in));
        assertEquals("请输入验证码！", toast());
        ((EditText) activity.findViewById(R.id.et_input_captcha)).setText("123456");
        click(activity.findViewById(R.id.btn_sign_in));
        assertEquals("请输入新密码！", toast());
        ((EditText) activity.findViewById(R.id.et_input_password)).setText("secret2");
        // The earlier password attempt left the same network-error toast, so it is cleared before
        // the wait can be trusted.
        ShadowToast.reset();
        click(activity.findViewById(R.id.btn_sign_in));
        TestSupport.waitFor(() -> "网络异常".equals(toast()));
        // The failed reset keeps the screen open and the session signed out.
        assertFalse(activity.isFinishing());
        assertFalse(TestSupport.repository().isLoggedIn());
    }

    @Test
    public void otherWaysInOnlySayTheyAreUnavailableAndTheProtocolsOpen() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_qq));
        assertEquals("暂不支持QQ登录", toast());
        click(activity.findViewById(R.id.tv_weibo));
        assertEquals("暂不支持微博登录", toast());
        click(activity.findViewById(R.id.tv_user_agreement));
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgencyProtocolActivity.class.getName(), service.getComponent().getClassName());
        // The two protocol pages share one screen and differ only by the pMode extra: 2 for the
        // user agreement, 3 for privacy.
        assertEquals(2, service.getIntExtra("pMode", 0));
        click(activity.findViewById(R.id.tv_privacy_policy));
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("pMode", 0));
        // Each getNextStartedActivity call takes one entry off the queue, so an empty queue here
        // shows the QQ and Weibo taps started nothing.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
