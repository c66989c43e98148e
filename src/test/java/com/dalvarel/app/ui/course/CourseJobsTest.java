/*
 * Drives the course screens through Robolectric. It covers the course list with keyword search,
 * sort, area and category filters; FilterActivity's category picking; CourseDetailActivity's
 * fields, tabs, collecting, buying and sharing; and CourseShareActivity. Each test builds its
 * activity and waits with TestSupport.waitFor for the asynchronous loads to land. It then checks
 * views, toasts and the intents the Robolectric shadows record. Each test sets its own signed-in
 * state with signIn or signOut, because buying, collecting and sharing depend on it. The ids
 * helper turns a list's adapter data into course ids for checks where order matters.
 */
package com.dalvarel.app.ui.course;

import static com.dalvarel.app.TestSupport.click;
import static com.dalvarel.app.TestSupport.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.base.NoActionActivity;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailContract;
import com.dalvarel.app.ui.course.list.CourseListActivity;
import com.dalvarel.app.ui.course.share.CourseShareActivity;
import com.dalvarel.app.ui.filter.FilterActivity;
import com.dalvarel.app.ui.order.check.OrderCheckActivity;
import com.dalvarel.app.ui.signin.SignInActivity;
import com.dalvarel.app.widget.share.BottomSharePanel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;


/**
 * The course list with its filters, the category filter, the
 * course detail and the course share screen, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseJobsTest {

    /**
     * Public and static so other tests can reuse it. It reads the adapter's data in adapter order
     * and throws a ClassCastException if a row is not a Course.
     */
    public static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((Course) item).id);
        }
        return ids;
    }

    @Test
    public void courseListSearchesSortsFiltersAndOpensTheDetail() {
        CourseListActivity activity = Robolectric.buildActivity(CourseListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Seven courses is the unfiltered count, and later steps return to it after clearing a
        // filter.
        TestSupport.waitFor(() -> ids(list).size() == 7);

        TextView keyword = activity.findViewById(R.id.et_keyword);
        keyword.setText("英语");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword is applied only on the search editor action, not when the text changes.
        TestSupport.waitFor(() -> ids(list).size() == 2 && ids(list).containsAll(Arrays.asList("101", "102")));

        // An empty keyword clears the search, so all seven courses come back.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> ids(list).size() == 7);
        click(activity.findViewById(R.id.fl_sort_type));
        RecyclerView sortTypes = activity.findViewById(R.id.rv_sort_type);
        TestSupport.waitFor(() -> activity.findViewById(R.id.fl_sort_type_list).getVisibility() == View.VISIBLE);
        // Row 2 of the sort menu is the entry whose label is checked next. Picking it also closes
        // the menu.
        row(sortTypes, 2).performClick();
        assertEquals("人气排序", ((TextView) activity.findViewById(R.id.tv_sort_type)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_sort_type_list).getVisibility());
        // The expected order is the full list under this sort. The second pick below must give
        // exactly its reverse.
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("105", "106", "101", "104", "102", "103", "107")));
        // The same sort type again turns the order round.
        click(activity.findViewById(R.id.fl_sort_type));
        TestSupport.waitFor(() -> activity.findViewById(R.id.fl_sort_type_list).getVisibility() == View.VISIBLE);
        row(sortTypes, 2).performClick();
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("107", "103", "102", "104", "101", "106", "105")));

        click(activity.findViewById(R.id.fl_area_type));
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_location_list).getVisibility() == View.VISIBLE);
        // Swiping the province wheel to its end picks 浙江省, then 杭州市 and 西湖区.
        View provinces = activity.findViewById(R.id.wheelPicker1);
        // A drag from y 10000 to y 0 is far longer than the wheel, so the wheel runs to its last
        // entry.
        provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10000, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        // Confirming hides the location panel at once, but the filtered list arrives
        // asynchronously, so the test waits only for the list.
        click(activity.findViewById(R.id.mc_tv_confirm));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_location_list).getVisibility());
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("107")));
        click(activity.findViewById(R.id.fl_area_type));
        TestSupport.waitFor(() -> activity.findViewById(R.id.ll_location_list).getVisibility() == View.VISIBLE);
        // Cancelling the panel drops the area filter instead of keeping the last one, which is why
        // all seven courses return.
        click(activity.findViewById(R.id.mc_tv_cancel));
        TestSupport.waitFor(() -> ids(list).size() == 7);

        click(activity.findViewById(R.id.tv_filter));
        // FilterActivity is started for a result. The test hands back that result itself instead
        // of running the filter screen.
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK,
                new Intent().putExtra("category-id-array", new String[]{"21", "32"}));
        // Categories 21 and 32 together leave two courses, and row 1 below is 106.
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("103", "106")));

        row(list, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("106", detail.getStringExtra("course-id"));
    }

    @Test
    public void filterPicksOneTopCategoryAndChecksSeveralChildren() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        RecyclerView top = activity.findViewById(R.id.recyclerView);
        RecyclerView children = activity.findViewById(R.id.rv_item_list);
        // The three top categories load asynchronously. Once they have, the child list already
        // holds two rows.
        TestSupport.waitFor(() -> top.getAdapter().getItemCount() == 3);
        assertEquals(2, children.getAdapter().getItemCount());

        // Clicks in order: top 1, then its child 0 on, then its child 1 on and off again, then top
        // 2 and its child 1 on. Checked children are kept when the top category changes, so two
        // ids are picked in the end.
        row(top, 1).performClick();
        row(children, 0).performClick();
        row(children, 1).performClick();
        row(children, 1).performClick();
        row(top, 2).performClick();
        row(children, 1).performClick();
        assertEquals(View.VISIBLE, row(children, 1).findViewById(R.id.iv_checked).getVisibility());
        // Under top 2 only child 1 shows as checked. Row 0 here was never clicked.
        assertTrue(row(children, 0).findViewById(R.id.iv_checked).getVisibility() != View.VISIBLE);

        click(activity.findViewById(R.id.tv_actionbar_next));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String[] picked = shadowOf(activity).getResultIntent().getStringArrayExtra("category-id-array");
        // The result is sorted first so that only its content is compared, not its order.
        Arrays.sort(picked);
        assertArrayEquals(new String[]{"21", "32"}, picked);
    }

    /**
     * A non-empty title is the sign that the detail request has filled the screen.
     */
    private static CourseDetailActivity openDetail(String courseId) {
        Intent intent = new Intent().putExtra("course-id", courseId);
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_title)).getText().length() > 0);
        return activity;
    }

    /**
     * Returns the resource id the collect icon's drawable was made from, so the filled icon and
     * the empty icon can be told apart.
     */
    private static int collectIcon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_actionbar_collect)).getDrawable())
                .getCreatedFromResId();
    }

    @Test
    public void courseDetailShowsTheCourseItsTabsAndCollects() {
        TestSupport.signIn("13720000001");
        CourseDetailActivity activity = openDetail("101");
        assertEquals("少儿英语启蒙班", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("4.5", ((TextView) activity.findViewById(R.id.tv_course_rating)).getText().toString());
        assertEquals("已售120节", ((TextView) activity.findViewById(R.id.tv_sales)).getText().toString());
        assertEquals("1980", ((TextView) activity.findViewById(R.id.tv_course_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_course_price_origin).getVisibility());
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.tv_course_brief)).getLastLoadData().data.contains("48课时"));
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.tv_notice)).getLastLoadData().data.contains("无理由退款"));

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab 2 switches the page to the comments: the score block shows and the brief block
        // hides.
        tabs.getTabAt(2).select();
        RecyclerView comments = activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_course_score).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_course_brief).getVisibility());
        assertEquals("(2条)", ((TextView) activity.findViewById(R.id.tv_course_comments_count)).getText().toString());
        // For these two comments the five-star bar reads 50 and the three-star bar reads 0.
        assertEquals(50, ((ProgressBar) activity.findViewById(R.id.pb_stars_5)).getProgress());
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.pb_stars_3)).getProgress());
        // A comment names no course: a tap opens nothing.
        row(comments, 0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        tabs.getTabAt(3).select();
        RecyclerView hot = activity.findViewById(R.id.rv_courses);
        // Tab 3 lists other courses. The open course, 101, is left out, 102 comes first, and the
        // buy bar is hidden on this tab.
        TestSupport.waitFor(() -> hot.getAdapter().getItemCount() > 0);
        assertEquals("102", ids(hot).get(0));
        assertTrue(!ids(hot).contains("101"));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_buy).getVisibility());
        row(hot, 0).performClick();
        assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra("course-id"));

        // Collecting toggles. Each click flips the icon once the request returns and shows its own
        // toast, so the second click undoes the first.
        assertEquals(R.mipmap.mic_collection, collectIcon(activity));
        click(activity.findViewById(R.id.iv_actionbar_collect));
        TestSupport.waitFor(() -> collectIcon(activity) == R.mipmap.mic_collected);
        assertEquals("课程收藏", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.iv_actionbar_collect));
        TestSupport.waitFor(() -> collectIcon(activity) == R.mipmap.mic_collection);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyingNeedsASignedInUser() {
        TestSupport.signIn("13720000002");
        CourseDetailActivity activity = openDetail("103");
        click(activity.findViewById(R.id.btn_buy));
        // When signed in, buying starts the order check and passes the whole Course as a
        // Serializable extra, not only its id.
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderCheckActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("103", ((Course) order.getSerializableExtra("course-item-data")).id);

        // Once signed out, the same screen sends the buyer to sign in instead of ordering.
        TestSupport.signOut();
        click(activity.findViewById(R.id.btn_buy));
        assertEquals(SignInActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Sharing still works while signed out and passes the current course id.
        click(activity.findViewById(R.id.tv_actionbar_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("103", share.getStringExtra("course-id"));
    }

    /** Before its detail has loaded the screen shares the id it was opened with; a failed share request ends the loading. */
    @Test
    public void detailSharesBeforeItsCourseLoadsAndAFailedShareEndsTheLoading() throws Exception {
        TestSupport.signOut();
        Intent intent = new Intent().putExtra("course-id", "199");
        CourseDetailActivity activity = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // Only the loading dialog is waited on, never the title, so the share below runs with just
        // the id from the intent.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(activity.findViewById(R.id.tv_actionbar_share));
        assertEquals("199", shadowOf(activity).getNextStartedActivity().getStringExtra("course-id"));

        // The presenter sits in a private field of NoActionActivity. It is read by reflection so
        // that share can be called directly with another id.
        Field field = NoActionActivity.class.getDeclaredField("presenter");
        field.setAccessible(true);
        ((CourseDetailContract.Presenter) field.get(activity)).share("104");
        // The dialog shows as soon as the share request starts, and it must close again once the
        // request fails.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void courseShareOpensThePanelAndHandsTheLinkToWeChat() {
        TestSupport.signIn("13720000003");
        Intent intent = new Intent().putExtra("course-id", "104");
        CourseShareActivity activity = Robolectric.buildActivity(CourseShareActivity.class, intent).setup().get();
        assertTrue(activity.findViewById(R.id.ll_share_rules).getPaddingTop() > 0);
        click(activity.findViewById(R.id.btn_submit));
        // The panel is a fragment added under the tag share-panel and may appear after the tap
        // returns, so the test waits for it.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share-panel") != null);
        BottomSharePanel panel = (BottomSharePanel) activity.getSupportFragmentManager().findFragmentByTag("share-panel");
        panel.getDialog().findViewById(R.id.ll_wechat).performClick();
        // The panel must be removed once a target is tapped. The SDK's log line then shows that
        // the request was handed to it.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share-panel") == null);
        // WeChat is not installed here: its SDK refuses the request.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
    }

    @Test
    public void courseShareRefusesAGuestAndAMissingCourse() {
        TestSupport.signOut();
        Intent intent = new Intent().putExtra("course-id", "104");
        CourseShareActivity activity = Robolectric.buildActivity(CourseShareActivity.class, intent).setup().get();
        click(activity.findViewById(R.id.btn_submit));
        // A guest gets the sign-in toast instead of the panel.
        TestSupport.waitFor(() -> "您还未登录，请登录后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Built with an empty Intent, the share screen has no course id and finishes during setup.
        AppCompatActivity empty = Robolectric.buildActivity(CourseShareActivity.class, new Intent()).setup().get();
        assertTrue(empty.isFinishing());
    }
}
