/*
 * Drives the agency screens and checks what they show and which screen each tap opens. The list
 * test searches, sorts, filters through an injected FilterActivity result and opens a row. The
 * detail test reads the bound fields and the brief, walks the teacher, course and other-agency
 * tabs, and follows the phone, address, protocol and collect controls. The protocol test maps each
 * mode to its title. ids, text, collectIcon and next are small readers shared by the tests.
 */
package com.dalvarel.app.ui.agency;

import static com.dalvarel.app.TestSupport.click;
import static com.dalvarel.app.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.agency.list.AgencyListActivity;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.app.ui.filter.FilterActivity;
import com.dalvarel.app.ui.navi.NavigationActivity;
import com.dalvarel.app.ui.teacher.detail.TeacherDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The agency list, the agency detail and the protocols.
 */
@RunWith(RobolectricTestRunner.class)
public class AgencyJobsTest {

    /**
     * Reads ids from the adapter's data list rather than from laid-out rows. That keeps the
     * adapter's order and covers rows not yet on screen. Every item is cast to Agency.
     */
    private static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(((Agency) item).id);
        }
        return ids;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void agencyListSearchesSortsFiltersAndOpensTheDetail() {
        AgencyListActivity activity = Robolectric.buildActivity(AgencyListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The unfiltered list has four agencies, and later steps compare against it.
        TestSupport.waitFor(() -> ids(list).size() == 4);

        TextView keyword = activity.findViewById(R.id.et_keyword);
        // The keyword takes effect through the IME search action that follows, not through the
        // text change itself.
        keyword.setText("语");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Ids 1 and 4 match the keyword. The size check with containsAll accepts them in either
        // order.
        TestSupport.waitFor(() -> ids(list).size() == 2 && ids(list).containsAll(Arrays.asList("1", "4")));
        // Searching again with an empty keyword must bring back all four.
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> ids(list).size() == 4);

        // The sort box opens the sort-type list. Row 1, the second option, must show its label in
        // tv_sort_type and reorder the list.
        click(activity.findViewById(R.id.fl_sort_type));
        TestSupport.waitFor(() -> activity.findViewById(R.id.fl_sort_type_list).getVisibility() == View.VISIBLE);
        row(activity.findViewById(R.id.rv_sort_type), 1).performClick();
        assertEquals("好评排序", text(activity, R.id.tv_sort_type));
        // The order is compared exactly here, unlike after the keyword search, because the order
        // is what the sort changes.
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("3", "1", "2", "4")));

        click(activity.findViewById(R.id.tv_filter));
        // The filter screen is started for a result. Its answer is injected with receiveResult, so
        // FilterActivity itself never runs.
        Intent filter = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        // Category 12 keeps agencies 1 and 4. From the sorted order 3, 1, 2, 4 they must come back
        // as 1 then 4, so the filter keeps the sort.
        shadowOf(activity).receiveResult(filter, Activity.RESULT_OK,
                new Intent().putExtra("category-id-array", new String[]{"12"}));
        TestSupport.waitFor(() -> ids(list).equals(Arrays.asList("1", "4")));

        // Row 1 of the filtered list is agency 4, and its id must travel as the agency-id extra.
        row(list, 1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgencyDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("agency-id"));
    }

    /**
     * Returns the resource id the collect icon's drawable was created from, read through the
     * shadow Drawable. This lets the state be compared with the two mipmap ids.
     */
    private static int collectIcon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pops the next started Intent and checks its target class. Each call consumes one entry, so
     * calls must follow the order of the clicks.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void agencyDetailShowsTheAgencyAndOpensWhatItLinks() {
        // Signs in a user, whose collected state the end of this test changes.
        TestSupport.signIn("13720000004");
        Intent intent = new Intent().putExtra("agency-id", "1");
        AgencyDetailActivity activity = Robolectric.buildActivity(AgencyDetailActivity.class, intent).setup().get();
        // The detail binds asynchronously. A non-empty title is taken as the sign that every field
        // below has been filled.
        TestSupport.waitFor(() -> text(activity, R.id.tv_agency_title).length() > 0);
        assertEquals("启航英语学校", text(activity, R.id.tv_agency_title));
        assertEquals("4.8", text(activity, R.id.tv_rating_total));
        assertEquals("4.8", text(activity, R.id.tv_rating_teachers));
        assertEquals("4.9", text(activity, R.id.tv_rating_credence));
        assertEquals("4.7", text(activity, R.id.tv_rating_env));
        assertEquals("08:30-21:00", text(activity, R.id.tv_opening_hours));
        assertEquals("010-88886661", text(activity, R.id.tv_contact_numbers));
        assertEquals("北京市朝阳区建国路88号", text(activity, R.id.tv_contact_address));
        // The brief is loaded into a WebView as data, so its text is read from the shadow's last
        // loaded data.
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.tv_brief)).getLastLoadData().data.contains("成立于2013年"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cic_home_banner).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 1 replaces the brief section with the teachers section.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_teachers).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_agency_brief).getVisibility());
        // The second teacher row opens TeacherDetailActivity with that teacher's id.
        row(activity.findViewById(R.id.rv_teachers), 1).performClick();
        assertEquals("202", next(activity, TeacherDetailActivity.class).getStringExtra("teacher-id"));
        tabs.getTabAt(2).select();
        RecyclerView courses = activity.findViewById(R.id.rv_courses);
        assertEquals(2, courses.getAdapter().getItemCount());
        row(courses, 0).performClick();
        assertEquals("101", next(activity, CourseDetailActivity.class).getStringExtra("course-id"));
        tabs.getTabAt(3).select();
        RecyclerView agencies = activity.findViewById(R.id.rv_agencies);
        // Agency 1's other-agencies tab holds 2, 3 and 4, without agency 1 itself.
        assertEquals(Arrays.asList("2", "3", "4"), ids(agencies));
        row(agencies, 2).performClick();
        assertEquals("4", next(activity, AgencyDetailActivity.class).getStringExtra("agency-id"));

        // The phone number opens the dialer, not a direct call, with a tel: Uri of the shown
        // number.
        click(activity.findViewById(R.id.tv_contact_numbers));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-88886661", dial.getDataString());
        click(activity.findViewById(R.id.tv_contact_address));
        // The address text is passed to NavigationActivity unchanged as the amap-poi extra.
        assertEquals("北京市朝阳区建国路88号", next(activity, NavigationActivity.class).getStringExtra("amap-poi"));
        click(activity.findViewById(R.id.ll_assurance));
        // Assurance and VIP rights open the same protocol screen, with pMode 0 and 1 respectively.
        assertEquals(0, next(activity, AgencyProtocolActivity.class).getIntExtra("pMode", -1));
        click(activity.findViewById(R.id.ll_vip_rights));
        assertEquals(1, next(activity, AgencyProtocolActivity.class).getIntExtra("pMode", -1));

        // mic_collection is the uncollected icon. Each tap toggles it to the other mipmap and
        // shows a toast.
        assertEquals(R.mipmap.mic_collection, collectIcon(activity));
        click(activity.findViewById(R.id.iv_collect));
        TestSupport.waitFor(() -> collectIcon(activity) == R.mipmap.mic_collected);
        assertEquals("机构收藏", ShadowToast.getTextOfLatestToast());
        // Reading the repository checks that the collect reached the stored agency, not only the
        // icon.
        assertTrue(TestSupport.repository().agencyDetail("1").blockingFirst().isCollected);
        // A second tap reverses both the icon and the toast.
        click(activity.findViewById(R.id.iv_collect));
        TestSupport.waitFor(() -> collectIcon(activity) == R.mipmap.mic_collection);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void protocolScreenShowsTheProtocolOfEachMode() {
        // titles[i] is expected for modes[i]. Mode 9 is outside 0 to 4 and must fall back to the
        // user service agreement title, the same as mode 2.
        String[] titles = {"机构保障", "VIP机构权益", "用户服务协议", "隐私政策", "黑名单举报须知", "用户服务协议"};
        int[] modes = {0, 1, 2, 3, 4, 9};
        for (int i = 0; i < modes.length; i++) {
            Intent intent = new Intent().putExtra(AgencyProtocolActivity.ARG_PROTOCOL_MODE, modes[i]);
            AgencyProtocolActivity activity = Robolectric.buildActivity(AgencyProtocolActivity.class, intent).setup().get();
            TestSupport.waitFor(() -> text(activity, R.id.tv_actionbar_title).length() > 0);
            assertEquals(titles[i], text(activity, R.id.tv_actionbar_title));
            // Each mode must load HTML into the WebView that contains at least one paragraph tag.
            assertTrue(shadowOf((WebView) activity.findViewById(R.id.tv_protocol)).getLastLoadData().data.contains("<p>"));
        }
    }
}
