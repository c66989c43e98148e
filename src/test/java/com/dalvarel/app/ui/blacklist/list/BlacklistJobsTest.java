/*
 * Tests the blacklist tab of MainActivity. publishReports submits twelve reports through the
 * repository and approves them on the backend; a static flag skips this on later calls. openTab
 * builds MainActivity, switches to the blacklist tab and keeps the fragment's view in page. The
 * first test pages through agency entries, searches, and opens details on both tabs. The second
 * runs signed out and checks the empty list, the city label and the two icons. list, data and
 * titles read the tab's RecyclerView and adapter.
 */
package com.dalvarel.app.ui.blacklist.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.ui.blacklist.ReportSelectActivity;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailActivity;
import com.dalvarel.app.ui.city.CityPickerActivity;
import com.dalvarel.app.ui.main.MainActivity;
import com.dalvarel.app.ui.report.list.ReportListActivity;
import com.dalvarel.backend.StubBackend;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlacklistJobsTest {

    /**
     * Every report this class submits starts with this prefix, so one search finds all of them.
     */
    private static final String NAME = "样例黑名单";
    /**
     * Set after the first publish, so later calls in the same run do not submit the twelve reports
     * again.
     */
    private static boolean published;

    /**
     * Both are set by openTab. Each test must call openTab before list, data or titles.
     */
    private MainActivity activity;
    private View page;

    /** Publishes eleven agency reports and one teacher report of this class's user. */
    private static void publishReports() {
        if (published) {
            return;
        }
        for (int i = 1; i <= 12; i++) {
            // The first eleven reports use type "1" and the 机构 suffix, the twelfth type "2" and
            // 老师. The tests find them on the agency tab and the teacher tab respectively.
            TestSupport.repository().reportSubmit("匿名", "", i <= 11 ? "1" : "2", "卷款跑路",
                    NAME + (i <= 11 ? "机构" : "老师") + i, "北京市海淀区", 0L, "测试举报", "", "").blockingFirst();
        }
        // Approves each report in the first 100 of the report list, which the tests then expect on
        // the blacklist.
        for (Report report : TestSupport.repository().blackReportList(1, 100).blockingFirst()) {
            StubBackend.reviewReport(report.id, true, "");
        }
        published = true;
    }

    private void openTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(activity.findViewById(R.id.ll_tab_blacklist));
        // Finds the attached BlacklistFragment and keeps its view. If none is attached, page stays
        // null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BlacklistFragment) {
                page = f.getView();
            }
        }
        // Lets the tab's first load run before the test starts reading the list.
        TestSupport.settle();
        TestSupport.dropStarted(activity);
    }

    /** Agencies and teachers a page of 10 at a time, searched by keyword; a row opens its detail. */
    @Test
    public void blacklistPagesSearchesAndOpensDetail() {
        TestSupport.signIn("13710000008");
        publishReports();
        openTab();
        // The default tab lists agency entries only.
        TestSupport.waitFor(() -> data().size() > 0);
        for (Object report : data()) {
            assertEquals(Report.TYPE_AGENCY, ((Report) report).userType);
        }

        // A search that ends its list does not stop the next search from loading more.
        EditText keyword = page.findViewById(R.id.tv_search);
        // A name with one entry loads a list that has no further pages.
        keyword.setText("某某速成培训班");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> data().size() == 1);
        // The shared prefix then matches the eleven agency reports, 10 of them on the first page.
        keyword.setText(NAME);
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> data().size() == 10);
        // Laying out row 9, the last of the page, makes the list load the next page with the 11th
        // entry.
        TestSupport.row(list(), 9);
        TestSupport.waitFor(() -> data().size() == 11);
        // Eleven distinct titles show that the second page added new entries rather than repeating
        // the first.
        assertEquals(11, new java.util.HashSet<>(titles()).size());

        TestSupport.click(TestSupport.row(list(), 0));
        // Tapping a row passes the type, the id and the whole Report.
        Intent agency = TestSupport.nextStarted();
        assertEquals(BlackDetailActivity.class.getName(), agency.getComponent().getClassName());
        assertEquals("AGENCY", agency.getStringExtra("user-type"));
        Report shown = (Report) data().get(0);
        assertEquals(shown.id, agency.getStringExtra("black-item-id"));
        assertEquals(shown.beReport, ((Report) agency.getSerializableExtra("black-item-data")).beReport);
        // A report published on review carries its content as the article.
        assertEquals("测试举报", ((Report) agency.getSerializableExtra("black-item-data")).article);

        ((TabLayout) page.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The teacher tab holds report 12 alone.
        TestSupport.waitFor(() -> titles().equals(java.util.Collections.singletonList(NAME + "老师12")));
        TestSupport.click(TestSupport.row(list(), 0));
        assertEquals("TEACHER", TestSupport.nextStarted().getStringExtra("user-type"));
        // Leaves the user signed out afterwards.
        TestSupport.signOut();
    }

    /** The city label follows the picker; the report and notice icons open their screens; signed out nothing loads. */
    @Test
    public void cityLabelIconsAndSignedOut() {
        // Signed out, the tab shows a toast asking the user to sign in, and the list stays empty.
        TestSupport.signOut();
        openTab();
        assertEquals("请登录后刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(0, data().size());

        TextView label = page.findViewById(R.id.tv_location);
        assertEquals("", label.getText().toString());
        TestSupport.click(page.findViewById(R.id.rl_location));
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CityPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer carries only a city code. The label shows 北京市 for 110100, so the tab
        // resolves the name from the code itself.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("arg-city-code", "110100"));
        assertEquals("北京市", label.getText().toString());

        // Pops one pending started Intent, so the two reads below line up with the two icon taps.
        TestSupport.nextStarted();
        TestSupport.click(page.findViewById(R.id.iv_report));
        assertEquals(ReportSelectActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        TestSupport.click(page.findViewById(R.id.iv_notice));
        assertEquals(ReportListActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
    }

    /**
     * Reads through page, so openTab must have run first.
     */
    private RecyclerView list() {
        return page.findViewById(R.id.recyclerView);
    }

    /**
     * The adapter's data, including rows that are not laid out.
     */
    private List<?> data() {
        return ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData();
    }

    /**
     * The beReport of each entry, in adapter order.
     */
    private List<String> titles() {
        List<String> titles = new java.util.ArrayList<>();
        for (Object report : data()) {
            titles.add(((Report) report).beReport);
        }
        return titles;
    }
}
