/*
 * Robolectric tests of the invite screen. Signed in, the banner carousel fills with two pages and
 * the share button ends in the "分享失败" toast. Signed out, the load ends in the "网络异常，请重试" toast. In
 * both cases the activity stays open.
 */
package com.dalvarel.app.ui.invite;

import static com.dalvarel.app.TestSupport.signIn;
import static com.dalvarel.app.TestSupport.signOut;
import static com.dalvarel.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;


import com.dalvarel.app.R;
import com.zalrador.widget.CustomImageCarousel;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invite: the banners from spread/banners; sharing goes to WeChat, not installed here. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    @Test
    public void bannersShowAndSharingTheShownOneFailsWithoutWeChat() {
        signIn("13740000008");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        CustomImageCarousel carousel = invite.findViewById(R.id.cic_banner);
        // The carousel's child at index 0 is cast to ViewPager, so this relies on the carousel
        // keeping its pager there; the test expects exactly two banners in it.
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        waitFor(() -> pager.getAdapter().getCount() == 2);

        invite.findViewById(R.id.tv_wechat).performClick();
        waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(invite.isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheNetworkMessage() {
        // With no signed-in user the load fails, so the network toast is expected instead of
        // banners.
        signOut();
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        waitFor(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(invite.isFinishing());
    }
}
