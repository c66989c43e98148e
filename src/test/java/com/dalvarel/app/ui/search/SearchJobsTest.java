/*
 * Robolectric tests for SearchActivity's hot and history keyword lists, its tabbed results
 * (agencies on tab 0, courses on tab 1) and paging. They also cover the keyword history that
 * PrefsUtils stores under "history_keywords". Each start() replaces the activity field and waits
 * for the hot keywords, so a test can reopen the screen to check what persisted. data() and
 * results() always act on the activity that start() built last.
 */
package com.dalvarel.app.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.backend.StubBackend;
import com.dalvarel.lib.util.PrefsUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    private SearchActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The hot keywords arrive asynchronously, and their arrival marks the screen as ready.
        TestSupport.waitFor(() -> data(R.id.rv_hot_keywords).size() > 0);
    }

    /** Hot keywords and history first; a tapped or typed keyword searches agencies or courses and is kept. */
    @Test
    public void keywordsSearchBothTabsAndAreKept() {
        // History is seeded as JSON in the prefs before the screen reads it.
        PrefsUtils.putString("history_keywords", "{\"keywords\":[\"英语\"]}");
        start();
        assertEquals("[英语, 钢琴, 编程, 数学, 美术]", data(R.id.rv_hot_keywords).toString());
        assertEquals("[英语]", data(R.id.rv_history_keywords).toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_hot_keywords).getVisibility());
        // The result list has no adapter until a search runs.
        assertNull(results().getAdapter());

        // Row 1 is "钢琴"; tapping it fills the box, hides the keyword panel and searches agencies
        // on the default tab.
        TestSupport.click(TestSupport.row(activity.findViewById(R.id.rv_hot_keywords), 1));
        TestSupport.waitFor(() -> results().getAdapter() != null && results().getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_hot_keywords).getVisibility());
        assertEquals("钢琴", ((EditText) activity.findViewById(R.id.et_keyword)).getText().toString());
        assertEquals("2", ((Agency) data(R.id.rv_search_result).get(0)).id);
        TestSupport.click(TestSupport.row(results(), 0));
        Intent agency = TestSupport.nextStarted();
        assertEquals(AgencyDetailActivity.class.getName(), agency.getComponent().getClassName());
        assertEquals("2", agency.getStringExtra("agency-id"));

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        TestSupport.waitFor(() -> data(R.id.rv_search_result).size() == 1
                && ((Course) data(R.id.rv_search_result).get(0)).id.equals("103"));

        EditText keyword = activity.findViewById(R.id.et_keyword);
        keyword.setText("编程");
        // This simulates the keyboard's search key.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor(() -> data(R.id.rv_search_result).size() == 1
                && ((Course) data(R.id.rv_search_result).get(0)).id.equals("106"));
        TestSupport.click(TestSupport.row(results(), 0));
        Intent course = TestSupport.nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("106", course.getStringExtra("course-id"));
        // New keywords are appended in the order they were used, after the seeded "英语".
        assertEquals("[英语, 钢琴, 编程]", data(R.id.rv_history_keywords).toString());

        // The history survives the screen; the trash empties it.
        start();
        assertEquals("[英语, 钢琴, 编程]", data(R.id.rv_history_keywords).toString());
        TestSupport.click(activity.findViewById(R.id.iv_history_trash));
        // The trash empties the list at once, and the next start() shows that the stored copy was
        // cleared too.
        assertEquals(0, data(R.id.rv_history_keywords).size());
        start();
        assertEquals(0, data(R.id.rv_history_keywords).size());
    }

    /** More results load at the end of the list, on both tabs; a keyword with no match says so. */
    @Test
    public void moreResultsLoadAtTheEnd() {
        // This adds twelve items matching the keyword to the stub backend; the finally block
        // resets the count to 0 so other tests see the default data.
        StubBackend.addNamed("样例搜索", 12);
        try {
            start();
            EditText keyword = activity.findViewById(R.id.et_keyword);
            keyword.setText("样例搜索");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            for (int tab = 0; tab < 2; tab++) {
                if (tab == 1) {
                    ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
                }
                // A page is ten rows; reaching row 9, the end of the first page, loads the
                // remaining two for twelve in all.
                TestSupport.waitFor(() -> results().getAdapter() != null && data(R.id.rv_search_result).size() == 10);
                TestSupport.row(results(), 9);
                TestSupport.waitFor(() -> data(R.id.rv_search_result).size() == 12);
                // The last page ends the loading: showing the end again asks for nothing more.
                TestSupport.row(results(), 11);
                TestSupport.settle();
                assertEquals(12, data(R.id.rv_search_result).size());
            }
            // After the loop the course tab is selected, so its rows are Course objects.
            assertTrue(data(R.id.rv_search_result).get(11) instanceof Course);
            // Searching the same keyword on both tabs keeps only one history entry.
            assertEquals(1, java.util.Collections.frequency(data(R.id.rv_history_keywords), "样例搜索"));

            keyword.setText("无此课程");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // When nothing matches, the screen shows this toast and empties the results.
            TestSupport.waitFor(() -> "很抱歉，没有找到相关的信息，请换一个关键词试试吧".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, data(R.id.rv_search_result).size());
        } finally {
            StubBackend.addNamed("样例搜索", 0);
        }
    }

    private RecyclerView results() {
        return activity.findViewById(R.id.rv_search_result);
    }

    private List<?> data(int id) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter()).getData();
    }
}
