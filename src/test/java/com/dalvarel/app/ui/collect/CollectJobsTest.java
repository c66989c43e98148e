/*
 * Checks the collections screen from start to finish. The test signs in and collects one agency
 * and eleven courses through the repository. It then opens CollectionActivity and reads its
 * RecyclerView. The first tab must show the agency and open AgencyDetailActivity with its id. The
 * second tab must list all eleven courses, newest first, and row 0 must open CourseDetailActivity
 * for course 106. The finally block takes the named courses off the backend again.
 */
package com.dalvarel.app.ui.collect;

import static com.dalvarel.app.TestSupport.nextStarted;
import static com.dalvarel.app.TestSupport.repository;
import static com.dalvarel.app.TestSupport.signIn;
import static com.dalvarel.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Search;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.collect.list.CollectionActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.backend.StubBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Collections: agencies and courses from the collect lists; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {

    /**
     * Reads the rows the adapter holds, not the child views, so rows that are not laid out still
     * count. The cast fails if the list uses another adapter type.
     */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void bothTabsListTheCollectedAndRowsOpenTheDetails() {
        signIn("13740000009");
        repository().userDoCollect(User.Type.AGENCY, "2").blockingFirst();
        // Eleven courses, 106 the newest: the endpoint answers them all at once.
        StubBackend.addNamed("样例收藏", 4);
        try {
            Search search = new Search();
            search.keyword = "样例收藏";
            // The list starts with six fixed ids, then gets the four named courses the search
            // finds, then 106. That makes 6 + 4 + 1 = 11, and 106 is collected last, so it leads
            // the newest-first list.
            List<String> ids = new ArrayList<>(Arrays.asList("101", "102", "103", "104", "105", "107"));
            for (Course c : repository().courseList(1, 10, search).blockingFirst()) {
                ids.add(c.id);
            }
            ids.add("106");
            for (String id : ids) {
                repository().userDoCollect(User.Type.VISITOR, id).blockingFirst();
            }
            CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
            RecyclerView rv = collection.findViewById(R.id.recyclerView);
            // Only the one collected agency is expected on the first tab.
            waitFor(() -> rv.getChildCount() == 1);
            assertEquals("琴韵艺术中心", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            rv.getChildAt(0).performClick();
            Intent agency = nextStarted();
            assertEquals(AgencyDetailActivity.class.getName(), agency.getComponent().getClassName());
            assertEquals("2", agency.getStringExtra("agency-id"));

            ((TabLayout) collection.findViewById(R.id.tabLayout)).getTabAt(1).select();
            waitFor(() -> data(rv).size() == 11 && "少儿Python编程".equals(((Course) data(rv).get(0)).name));
            // Row 10 is the last row. Reaching it must not pull in another page, and the size
            // check after settle shows the list still holds 11.
            TestSupport.row(rv, 10);
            TestSupport.settle();
            assertEquals(11, data(rv).size());
            TestSupport.row(rv, 0).performClick();
            Intent course = nextStarted();
            assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
            assertEquals("106", course.getStringExtra("course-id"));
        } finally {
            // Setting the count back to 0 removes the named courses, so tests that run later see
            // the backend without them.
            StubBackend.addNamed("样例收藏", 0);
        }
    }
}
