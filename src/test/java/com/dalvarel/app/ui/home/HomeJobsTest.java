/*
 * Tests the home page inside MainActivity. startHome builds the activity, keeps its HomeFragment,
 * waits until the recommended agencies have loaded, and drops the intents started during setup.
 * After that, each nextStarted call sees only what a tap started. The tests check how the page
 * fills and filters its agencies and where banners, shortcuts and rows lead. They also check how a
 * picked city is shown and held by the presenter, and how the unread dot and the bell follow
 * sign-in and unread notices.
 */
package com.dalvarel.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.base.BaseFragment;
import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Feedback;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.agency.list.AgencyListActivity;
import com.dalvarel.app.ui.city.CityPickerActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.app.ui.course.list.CourseListActivity;
import com.dalvarel.app.ui.main.MainActivity;
import com.dalvarel.app.ui.news.detail.NewsDetailActivity;
import com.dalvarel.app.ui.news.list.NewsListActivity;
import com.dalvarel.app.ui.notice.NoticeActivity;
import com.dalvarel.app.ui.remote.RemoteActivity;
import com.dalvarel.app.ui.search.SearchActivity;
import com.zalrador.widget.CustomImageCarousel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Both fields are set by startHome and replaced each time it runs;
     * bellFollowsUnreadCountAndSignIn runs it twice.
     */
    private MainActivity activity;
    private HomeFragment home;

    private void startHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // If the fragment manager lists several HomeFragment instances, the last one is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        TestSupport.waitFor(() -> list(R.id.rv_recommendation_agencies).getAdapter().getItemCount() > 0);
        // Without this step, an intent started during setup could be read by a test's first
        // nextStarted call.
        TestSupport.dropStarted(activity);
    }

    /** app_index fills the page; a category filters the agencies, "机构推荐" and a pull bring all back. */
    @Test
    public void homeFillsFromAppIndexAndCategoriesFilter() throws Exception {
        TestSupport.signOut();
        startHome();
        // The carousel's first child is its ViewPager, and it must hold three banner pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) home.getView().findViewById(R.id.cic_banner)).getChildAt(0))
                .getAdapter().getCount());
        assertTrue(agencyIds().containsAll(ids("1", "2", "3", "4")));
        assertEquals("105", ((Course) data(R.id.rv_recommendation).get(0)).id);
        List<?> categories = data(R.id.rv_agency_category);
        assertEquals("机构推荐", ((ATag) categories.get(0)).name);
        // Row 0 is the entry for all agencies. The category name is checked both in the data and
        // on the row's view.
        assertEquals("艺术培训", ((ATag) categories.get(2)).name);
        assertEquals("艺术培训", ((TextView) row(R.id.rv_agency_category, 2).findViewById(R.id.tv_title)).getText());

        TestSupport.click(row(R.id.rv_agency_category, 2));
        // Picking a category replaces the list with only the matching agencies. Row 0 brings all
        // four back.
        TestSupport.waitFor(() -> agencyIds().equals(ids("2")));
        TestSupport.click(row(R.id.rv_agency_category, 0));
        TestSupport.waitFor(() -> agencyIds().containsAll(ids("1", "2", "3", "4")));

        TestSupport.click(row(R.id.rv_agency_category, 3));
        TestSupport.waitFor(() -> agencyIds().equals(ids("3")));
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it runs the refresh without a touch gesture, and the refresh must drop the category
        // filter.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.getView().findViewById(R.id.srl_container))).onRefresh();
        TestSupport.waitFor(() -> agencyIds().containsAll(ids("1", "2", "3", "4")));
    }

    /** Banners open their page by type; the shortcuts and the recommended rows open their screens. */
    @Test
    public void homeLinksOpenTheirScreens() {
        TestSupport.signOut();
        startHome();
        ViewPager banners = (ViewPager) ((CustomImageCarousel) home.getView().findViewById(R.id.cic_banner)).getChildAt(0);
        // Moving to page 1 without animation leaves the pages on both sides attached, so the loop
        // below can click three banners.
        banners.setCurrentItem(1, false);
        Map<String, Intent> opened = new HashMap<>();
        // Clicks each attached page in child order and keys the started intents by target class.
        // Three distinct keys show that each banner opened a different screen.
        for (int i = 0; i < banners.getChildCount(); i++) {
            TestSupport.click(banners.getChildAt(i));
            Intent intent = TestSupport.nextStarted();
            opened.put(intent.getComponent().getClassName(), intent);
        }
        assertEquals(3, opened.size());
        assertEquals("301", opened.get(NewsDetailActivity.class.getName()).getStringExtra("web-news-id"));
        assertEquals("101", opened.get(CourseDetailActivity.class.getName()).getStringExtra("course-id"));
        Intent remote = opened.get(RemoteActivity.class.getName());
        assertEquals("关于我们", remote.getStringExtra("web-title"));
        assertTrue(remote.getStringExtra("web-url").startsWith("http://127.0.0.1:"));

        // The two arrays are parallel: the shortcut at index i must open the screen at index i.
        // Both course shortcuts open the same list.
        int[] shortcuts = {R.id.tv_news, R.id.tv_courses, R.id.tv_more_courses, R.id.tv_agencies, R.id.ll_search};
        Class<?>[] screens = {NewsListActivity.class, CourseListActivity.class, CourseListActivity.class,
                AgencyListActivity.class, SearchActivity.class};
        for (int i = 0; i < shortcuts.length; i++) {
            TestSupport.click(home.getView().findViewById(shortcuts[i]));
            assertEquals(screens[i].getName(), TestSupport.nextStarted().getComponent().getClassName());
        }
        // The welfare shortcut opens nothing.
        TestSupport.click(home.getView().findViewById(R.id.tv_welfare));
        assertNull(TestSupport.nextStarted());

        // Row 1 of the recommended agencies must open the detail with that same row's id, read
        // from the adapter data.
        TestSupport.click(row(R.id.rv_recommendation_agencies, 1));
        Intent agency = TestSupport.nextStarted();
        assertEquals(AgencyDetailActivity.class.getName(), agency.getComponent().getClassName());
        assertEquals(((Agency) data(R.id.rv_recommendation_agencies).get(1)).id, agency.getStringExtra("agency-id"));
        TestSupport.click(row(R.id.rv_recommendation, 0));
        Intent course = TestSupport.nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("105", course.getStringExtra("course-id"));
    }

    /** A city picked in the picker shows and is held, so a later location fix is not used. */
    @Test
    public void pickedCityShowsAndIsHeld() throws Exception {
        startHome();
        TextView label = home.getView().findViewById(R.id.tv_location);
        HomeContract.Presenter presenter = presenterOf(home);
        // Before a city is picked, the presenter holds no location and the label is empty.
        TestSupport.waitFor(() -> !presenter.hasLocation() && label.getText().length() == 0);

        TestSupport.click(home.getView().findViewById(R.id.rl_location));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker returns only a city code. The home page turns it into the label checked next,
        // and the presenter counts it as a location.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("arg-city-code", "440300"));
        assertEquals("深圳市", label.getText().toString());
        assertTrue(presenter.hasLocation());

        // A cancelled picker changes nothing.
        TestSupport.click(home.getView().findViewById(R.id.rl_location));
        // A cancelled result carries a null intent and must leave the label as it was.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("深圳市", label.getText().toString());

        // A top-level area picked next replaces the city.
        TestSupport.click(home.getView().findViewById(R.id.rl_location));
        // A code returned later simply replaces the city shown.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("arg-city-code", "110000"));
        assertEquals("北京市", label.getText().toString());
    }

    /** The unread dot follows notify/unread_count; the bell needs a signed-in user. */
    @Test
    public void bellFollowsUnreadCountAndSignIn() {
        TestSupport.signOut();
        startHome();
        View dot = home.getView().findViewById(R.id.iv_notice_dot);
        // While signed out, the unread dot is INVISIBLE, not GONE.
        TestSupport.waitFor(() -> dot.getVisibility() == View.INVISIBLE);
        TestSupport.click(home.getView().findViewById(R.id.iv_notice));
        assertEquals("请登录后再查看", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());

        TestSupport.signIn("13710000005");
        Feedback feedback = new Feedback();
        feedback.description = "首页提醒测试";
        // Submitting feedback as the signed-in user gives that user an unread notice, which the
        // next startHome must pick up.
        TestSupport.repository().feedbackSubmit(feedback).blockingFirst();
        // The page is built again after signing in, so it loads the unread count for the new user.
        startHome();
        View unread = home.getView().findViewById(R.id.iv_notice_dot);
        TestSupport.waitFor(() -> unread.getVisibility() == View.VISIBLE);
        TestSupport.click(home.getView().findViewById(R.id.iv_notice));
        assertEquals(NoticeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Signing out at the end means later tests start as a guest.
        TestSupport.signOut();
    }

    /**
     * The presenter is a private field of BaseFragment, so it is read by reflection. The cast
     * fails if the fragment holds another presenter type.
     */
    private static HomeContract.Presenter presenterOf(HomeFragment fragment) throws Exception {
        Field field = BaseFragment.class.getDeclaredField("presenter");
        field.setAccessible(true);
        return (HomeContract.Presenter) field.get(fragment);
    }

    private RecyclerView list(int id) {
        return home.getView().findViewById(id);
    }

    /**
     * Reads the adapter data rather than child views, so rows that are not laid out still count.
     */
    private List<?> data(int id) {
        return ((BaseQuickAdapter<?, ?>) list(id).getAdapter()).getData();
    }

    private List<String> agencyIds() {
        List<String> ids = new ArrayList<>();
        for (Object agency : data(R.id.rv_recommendation_agencies)) {
            ids.add(((Agency) agency).id);
        }
        return ids;
    }

    private static List<String> ids(String... ids) {
        return java.util.Arrays.asList(ids);
    }

    /**
     * Looks up the row with TestSupport.row on the list that has this id in the home fragment's
     * view.
     */
    private View row(int id, int position) {
        return TestSupport.row(list(id), position);
    }
}
