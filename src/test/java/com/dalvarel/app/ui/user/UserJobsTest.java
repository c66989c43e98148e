/*
 * Drives the user screens through Robolectric and checks each result both on screen and, where
 * data is saved, through the repository. One test changes the mobile number with a captcha that is
 * read back from a toast. Another opens the bind-account screen and leaves it through the back
 * button. The third opens the profile editor from the main screen's mine tab, sets every field
 * through the bottom pickers, picks an avatar, saves, and sees the mine tab reload. Small helpers
 * read toast and view text, request a captcha, and operate a picker dialog found by its fragment
 * tag.
 */
package com.dalvarel.app.ui.user;

import static com.dalvarel.app.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.UserInfo;
import com.dalvarel.app.ui.ChooseMediaActivity;
import com.dalvarel.app.ui.ChooseMediaJobTest;
import com.dalvarel.app.ui.main.MainActivity;
import com.dalvarel.app.ui.user.bind.BindAccountActivity;
import com.dalvarel.app.ui.user.edit.EditUserActivity;
import com.dalvarel.app.ui.user.mobile.ChangeMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    private static String toast() {
        // String.valueOf turns a missing toast (null) into the text "null", so the startsWith and
        // equals calls made on the result never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String requestCaptcha(View getCaptcha) {
        // The toast record is cleared first so that an older toast cannot satisfy the wait;
        // otherwise the captcha could be cut from a stale message.
        ShadowToast.reset();
        click(getCaptcha);
        TestSupport.waitFor(() -> toast().startsWith("您的验证码是："));
        // The captcha is everything after the fixed prefix, so a toast of the prefix followed by
        // 1234 yields "1234".
        return toast().substring("您的验证码是：".length());
    }

    /**
     * Waits for the Bottom* picker with this tag, turns its wheels to the given rows, confirms,
     * and returns the first wheel's picked item as text.
     */
    private static String pick(AppCompatActivity activity, String tag, int... rows) {
        // The picker's dialog fragment is added after the click rather than at once, so the lookup
        // by tag is polled until it exists before getDialog is read.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // Wheel i is turned to rows[i]. rows needs at least one entry because rows[0] is read
        // below, and at most three, or wheels[i] throws ArrayIndexOutOfBoundsException.
        int[] wheels = {R.id.wheelPicker1, R.id.wheelPicker2, R.id.wheelPicker3};
        for (int i = 0; i < rows.length; i++) {
            ((WheelPicker) dialog.findViewById(wheels[i])).setSelectedItemPosition(rows[i]);
        }
        // The first wheel's item is read from its data list before confirming. For example, the
        // gender picker turned to row 1 gives "男", which the caller then expects to see in the
        // screen's field.
        String first = String.valueOf(((WheelPicker) dialog.findViewById(wheels[0])).getData().get(rows[0]));
        click(dialog.findViewById(R.id.mc_tv_confirm));
        // Confirming must also close the dialog.
        assertFalse(dialog.isShowing());
        return first;
    }

    @Test
    public void changeMobileTakesACaptchaAndUpdatesTheNumber() {
        TestSupport.signIn("13730000004");
        ChangeMobileActivity activity = Robolectric.buildActivity(ChangeMobileActivity.class).setup().get();
        assertEquals("更换手机号", text(activity, R.id.tv_actionbar_title));
        EditText mobile = activity.findViewById(R.id.et_mobile);
        // "12345" is rejected as a phone number before the captcha is looked at. A valid number on
        // the next try moves the refusal on to the missing captcha.
        mobile.setText("12345");
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("请输入手机号！", toast());
        mobile.setText("13730000005");
        click(activity.findViewById(R.id.btn_submit));
        assertEquals("请输入验证码！", toast());
        String captcha = requestCaptcha(activity.findViewById(R.id.tv_get_captcha));
        // Once a captcha has been requested, its button stays disabled.
        assertFalse(activity.findViewById(R.id.tv_get_captcha).isEnabled());
        ((EditText) activity.findViewById(R.id.et_input_captcha)).setText(captcha);
        click(activity.findViewById(R.id.btn_submit));
        // Success shows up as the activity finishing. The new number is then checked through the
        // repository, not only on screen.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("修改成功！", toast());
        assertEquals("13730000005", TestSupport.repository().userGetInfo().blockingFirst().phone);
    }

    @Test
    public void bindAccountOpensWithItsTitleAndGoesBack() {
        // No sign-in is done here; only the title and the back button are checked.
        BindAccountActivity activity = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        assertEquals("账号绑定", text(activity, R.id.tv_actionbar_title));
        click(activity.findViewById(R.id.iv_actionbar_back));
        assertTrue(activity.isFinishing());
    }

    /** Native graphics: the avatar is shown through ImageView.setImageURI, which decodes the file. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void editProfileSavesThePickedValuesAndMineReloads() {
        TestSupport.signIn("13730000006");
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_tab_mine));
        TextView mineNickname = main.findViewById(R.id.tv_nickname);
        // The mine tab fills its nickname later than setup. Waiting for the "用户" prefix makes sure
        // it is loaded before the edit screen's field is compared with it.
        TestSupport.waitFor(() -> mineNickname.getText().toString().startsWith("用户"));
        click(main.findViewById(R.id.rl_person_card));
        // The person card starts the editor for a result. Its intent is kept so the result can be
        // delivered back to the main activity at the end.
        Intent editIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditUserActivity.class.getName(), editIntent.getComponent().getClassName());

        // The editor is built from that same intent, as the system would start it.
        EditUserActivity activity = Robolectric.buildActivity(EditUserActivity.class, editIntent).setup().get();
        EditText nickname = activity.findViewById(R.id.et_nickname);
        // The editor loads the profile after setup; it is ready once its nickname field equals the
        // mine tab's.
        TestSupport.waitFor(() -> nickname.getText().toString().equals(mineNickname.getText().toString()));

        click(activity.findViewById(R.id.rl_sex));
        assertEquals("男", pick(activity, "gender-picker", 1));
        assertEquals("男", text(activity, R.id.tv_sex_input));
        click(activity.findViewById(R.id.rl_birthday));
        // Turning the first wheel to row 100 picks a year, and the birthday text must begin with
        // that year followed by "/".
        String year = pick(activity, "birthday-picker", 100);
        assertTrue(text(activity, R.id.tv_birthday_input).startsWith(year + "/"));
        click(activity.findViewById(R.id.rl_edu));
        assertEquals(pick(activity, "education-picker", 1), text(activity, R.id.tv_edu_input));
        click(activity.findViewById(R.id.rl_industry));
        assertEquals(pick(activity, "profession-picker", 1), text(activity, R.id.tv_industry_input));
        click(activity.findViewById(R.id.rl_area));
        // The area picker gets three rows: the second province, and the first city and district
        // under it. Since the names come from the area data, the text is only checked for being
        // non-empty.
        pick(activity, "area-picker", 1, 0, 0);
        String area = text(activity, R.id.tv_area_input);
        assertFalse(area.isEmpty());

        click(activity.findViewById(R.id.iv_upload_avatar));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseMediaActivity.class.getName(), chooser.getComponent().getClassName());
        ChooseMediaActivity chosen = ChooseMediaJobTest.choose(chooser,
                Uri.fromFile(ChooseMediaJobTest.imageFile("sample-avatar.png")));
        // The chooser's result intent is handed to the editor with RESULT_OK, as if the chooser
        // had returned it.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, shadowOf(chosen).getResultIntent());

        nickname.setText("改后的昵称");
        // The action bar's next view saves the profile. On success the editor shows a toast,
        // finishes, and sets RESULT_OK.
        click(activity.findViewById(R.id.tv_actionbar_next));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        UserInfo saved = TestSupport.repository().userGetDetail().blockingFirst();
        assertEquals("男", saved.gender);
        assertEquals(text(activity, R.id.tv_edu_input), saved.education);
        assertEquals(text(activity, R.id.tv_industry_input), saved.industry);
        assertEquals(area, saved.address);
        // The avatar is checked only for being an http URL ending in ".jpg", and the value itself
        // is given as the failure message.
        assertTrue(saved.avatar, saved.avatar.startsWith("http") && saved.avatar.endsWith(".jpg"));

        // Delivering RESULT_OK for the editor's intent to the main activity makes the mine tab
        // show the edited nickname.
        shadowOf(main).receiveResult(editIntent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "改后的昵称".equals(mineNickname.getText().toString()));
    }
}
