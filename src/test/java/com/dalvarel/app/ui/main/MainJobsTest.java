/*
 * Robolectric test of MainActivity's bottom tabs. It launches the activity and checks that the
 * three-page pager starts on a HomeFragment. It then clicks the Blacklist tab, then the Mine tab,
 * and after each click checks the pager index and all three tab icons. assertIcons and iconOf read
 * each icon back as the resource id its drawable was created from, so icon swaps are compared as
 * ids, not pixels.
 */
package com.dalvarel.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.ui.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    /** The app opens on Home; the Blacklist and Mine tabs move the pager and swap the icons. */
    @Test
    public void launchShowsHomeAndTabsMoveThePager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle();
        ViewPager pager = activity.findViewById(R.id.vp_container);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The adapter is cast to MainPagerAdapter to reach getItem, so page 0 must be a
        // HomeFragment and the adapter must be of that class.
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeFragment);
        // The jobs tab is GONE at launch; the final click on it checks that a hidden tab changes
        // nothing.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_tab_jobs).getVisibility());
        assertIcons(activity, R.mipmap.mic_home_selected, R.mipmap.mic_blacklist_unselected, R.mipmap.mic_mine_unselected);

        TestSupport.click(activity.findViewById(R.id.ll_tab_blacklist));
        TestSupport.settle();
        assertEquals(1, pager.getCurrentItem());
        assertIcons(activity, R.mipmap.mic_home_unselected, R.mipmap.mic_blacklist_selected, R.mipmap.mic_mine_unselected);

        TestSupport.click(activity.findViewById(R.id.ll_tab_mine));
        TestSupport.settle();
        assertEquals(2, pager.getCurrentItem());
        assertIcons(activity, R.mipmap.mic_home_unselected, R.mipmap.mic_blacklist_unselected, R.mipmap.mic_mine_selected);

        // The hidden jobs tab owns no page and leaves the pager where it is.
        TestSupport.click(activity.findViewById(R.id.ll_tab_jobs));
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * All three icons are checked at every step, so each check proves both that the chosen tab's
     * icon turned selected and that the other two went back to unselected.
     */
    private static void assertIcons(MainActivity activity, int home, int blacklist, int mine) {
        assertEquals(home, iconOf(activity, R.id.iv_home_icon));
        assertEquals(blacklist, iconOf(activity, R.id.iv_blacklist_icon));
        assertEquals(mine, iconOf(activity, R.id.iv_mine_icon));
    }

    private static int iconOf(MainActivity activity, int id) {
        // Throws ClassCastException if the id is not an ImageView; getCreatedFromResId is
        // Robolectric's record of the resource the drawable came from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
