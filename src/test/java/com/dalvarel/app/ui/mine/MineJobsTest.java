/*
 * Robolectric tests of the Mine tab inside MainActivity, once signed out and once signed in.
 * openTab builds the activity, clicks the Mine tab and finds the MineFragment and its root view
 * among the fragment manager's fragments. It then drops intents already started, so each test
 * reads only those its own clicks start. The signed-out test checks the hints, that the nickname
 * leads to sign-in and that every SIGNED_IN_ONLY entry starts nothing. The signed-in test checks
 * the user fields, that the same entries open their screens in order, the teacher view, and that
 * only an OK edit result reloads the nickname.
 */
package com.dalvarel.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.UserInfo;
import com.dalvarel.app.ui.bean.BeanListActivity;
import com.dalvarel.app.ui.collect.list.CollectionActivity;
import com.dalvarel.app.ui.feedback.FeedbackActivity;
import com.dalvarel.app.ui.invite.InviteActivity;
import com.dalvarel.app.ui.main.MainActivity;
import com.dalvarel.app.ui.order.list.OrderListActivity;
import com.dalvarel.app.ui.settings.SettingsActivity;
import com.dalvarel.app.ui.signin.SignInActivity;
import com.dalvarel.app.ui.teacher.certify.CertifyActivity;
import com.dalvarel.app.ui.ticket.TicketActivity;
import com.dalvarel.app.ui.user.edit.EditUserActivity;
import com.dalvarel.app.ui.wallet.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Seven entries that start nothing when signed out; the signed-in test pairs them by index
     * with its screens array, so both arrays must keep the same order and length.
     */
    private static final int[] SIGNED_IN_ONLY = {R.id.rl_person_card, R.id.tv_auth_teacher, R.id.tv_my_cource,
            R.id.rl_my_beans, R.id.tv_ticket, R.id.tv_wallet, R.id.rl_my_collection};

    /**
     * Set by openTab; if no MineFragment is found, mine and page stay null and the first text()
     * call throws.
     */
    private MainActivity activity;
    private MineFragment mine;
    private View page;

    private void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(activity.findViewById(R.id.ll_tab_mine));
        // If several MineFragment instances were listed, the last one found is the one kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
                page = f.getView();
            }
        }
        TestSupport.settle();
        // Called last, after settle, so anything started while launching and opening the tab is
        // cleared before the tests begin clicking.
        TestSupport.dropStarted(activity);
    }

    /**
     * Reads a TextView on the Mine page; a missing id or a view of another type throws.
     */
    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Signed out: default avatar and hints; the nickname signs in, the signed-in entries do nothing. */
    @Test
    public void signedOutShowsHintsAndOpensSignIn() {
        TestSupport.signOut();
        openTab();
        assertEquals(R.mipmap.mic_avatar_default,
                shadowOf(((ImageView) page.findViewById(R.id.sdv_person_avatar)).getDrawable()).getCreatedFromResId());
        assertEquals("点击登录/注册", text(R.id.tv_nickname));
        assertEquals("登录后可同步保存您的数据", text(R.id.tv_user_desc));

        TestSupport.click(page.findViewById(R.id.tv_nickname));
        assertEquals(SignInActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // assertNull follows each click, so any entry that starts a screen while signed out fails
        // the test at that id.
        for (int id : SIGNED_IN_ONLY) {
            TestSupport.click(page.findViewById(id));
            assertNull(TestSupport.nextStarted());
        }
        // open and screens are paired by index; these three entries open without sign-in.
        int[] open = {R.id.iv_setting, R.id.rl_invite_friend, R.id.rl_feedback};
        Class<?>[] screens = {SettingsActivity.class, InviteActivity.class, FeedbackActivity.class};
        for (int i = 0; i < open.length; i++) {
            TestSupport.click(page.findViewById(open[i]));
            assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
        }

        // Customer service needs no sign-in and dials about_us's servicePhone.
        TestSupport.click(page.findViewById(R.id.rl_my_services));
        // The dial check is polled because the number has to arrive first; each poll calls
        // nextStarted again, so a started intent that is not the expected dial is passed over, not
        // failed on.
        TestSupport.waitFor(() -> {
            Intent dial = TestSupport.nextStarted();
            return dial != null && Intent.ACTION_DIAL.equals(dial.getAction())
                    && "tel:400-800-1234".equals(dial.getDataString());
        });
    }

    /** Signed in: nickname, avatar and days come from info; the entries open their screens; an edit reloads. */
    @Test
    public void signedInShowsUserAndOpensEntries() {
        TestSupport.signIn("13710000009");
        // The user is read before the tab opens, so the expected nickname is the one from sign-in,
        // not the later edit.
        User user = TestSupport.repository().getUser();
        openTab();
        TestSupport.waitFor(() -> text(R.id.tv_nickname).equals(user.nickname));
        // An account signed in during this test is expected to show 1 day, not 0.
        assertEquals("已陪伴您1天", text(R.id.tv_user_desc));
        ImageView avatar = page.findViewById(R.id.sdv_person_avatar);
        // The wait accepts any drawable other than the default avatar, so it passes once the
        // loaded image replaces the placeholder.
        TestSupport.waitFor(() -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.mic_avatar_default);

        Class<?>[] screens = {EditUserActivity.class, CertifyActivity.class, OrderListActivity.class,
                BeanListActivity.class, TicketActivity.class, WalletActivity.class, CollectionActivity.class};
        // Index i of SIGNED_IN_ONLY must open screens[i]: rl_person_card opens EditUserActivity
        // first, rl_my_collection opens CollectionActivity last.
        for (int i = 0; i < SIGNED_IN_ONLY.length; i++) {
            TestSupport.click(page.findViewById(SIGNED_IN_ONLY[i]));
            assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
        }
        // The teacher view shows the check-in and the teacher actions that the visitor view hides.
        mine.showTeacherView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_check_in).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_teacher_actions).getVisibility());

        // Only a successful edit reloads the user.
        UserInfo info = new UserInfo();
        info.nickname = "样例新昵称";
        // The new nickname is saved on the backend before any result arrives, so the CANCELED case
        // proves the screen does not reload on a cancel.
        TestSupport.repository().userEditDetail(info).blockingFirst();
        // This result answers the edit screen started for a result by the rl_person_card click in
        // the loop above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        TestSupport.settle();
        assertEquals(user.nickname, text(R.id.tv_nickname));
        // A second person-card click gives a fresh for-result intent for the RESULT_OK case.
        TestSupport.click(page.findViewById(R.id.rl_person_card));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> text(R.id.tv_nickname).equals("样例新昵称"));
        // Ends signed out, the same state the signed-out test sets at its start.
        TestSupport.signOut();
    }
}
