/*
 * Drives the settings flow for a signed-in user under Robolectric, from the Mine tab of
 * MainActivity into SettingsActivity. It checks that two rows start their screens and that signing
 * out ends the session. Robolectric only records started activities, so each next screen is read
 * from the starter's shadow queue and built by hand from the captured intent. The same
 * MainActivity controller is then given the returned intent so its Mine tab can be checked as
 * signed out.
 */
package com.dalvarel.app.ui.settings;

import static com.dalvarel.app.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.ui.main.MainActivity;
import com.dalvarel.app.ui.user.bind.BindAccountActivity;
import com.dalvarel.app.ui.user.mobile.ChangeMobileActivity;
import com.dalvarel.lib.util.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    @Test
    public void rowsOpenTheirScreensAndSignOutLeavesTheAppSignedOut() {
        TestSupport.signIn("13730000007");
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.ll_tab_mine));
        TextView nickname = main.findViewById(R.id.tv_nickname);
        // The profile loads asynchronously; a nickname with this prefix shows the signed-in user
        // has been drawn before the settings icon is tapped.
        TestSupport.waitFor(() -> nickname.getText().toString().startsWith("用户"));
        click(main.findViewById(R.id.iv_setting));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        click(settings.findViewById(R.id.tv_change_mobile));
        assertEquals(ChangeMobileActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(settings.findViewById(R.id.tv_bind_account));
        assertEquals(BindAccountActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings.findViewById(R.id.tv_sign_out));
        // Sign-out completes asynchronously, so the toast, intent and stored state are only
        // checked once the screen is finishing.
        TestSupport.waitFor(settings::isFinishing);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The return intent must clear the stack above MainActivity rather than push a second
        // copy.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(TestSupport.repository().isLoggedIn());
        assertEquals("", PrefsUtils.getString(DalvarelRepository.CACHE_USER_TOKEN));

        // Delivering the intent and cycling pause/resume makes the Mine tab reload, and idling the
        // main looper runs what that posts.
        mainController.newIntent(back).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.hint_click_sign_up), nickname.getText().toString());
    }
}
