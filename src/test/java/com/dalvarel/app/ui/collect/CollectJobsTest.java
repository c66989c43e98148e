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

import com.dalvarel.app.R;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.collect.list.CollectionActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Collections (issue 8, job 14): agencies and courses from the collect lists; a row opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CollectJobsTest {

    @Test
    public void bothTabsListTheCollectedAndRowsOpenTheDetails() {
        signIn("13740000009");
        repository().userDoCollect(User.Type.AGENCY, "2").blockingFirst();
        repository().userDoCollect(User.Type.VISITOR, "106").blockingFirst();
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView rv = collection.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("琴韵艺术中心", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent agency = nextStarted();
        assertEquals(AgencyDetailActivity.class.getName(), agency.getComponent().getClassName());
        assertEquals("2", agency.getStringExtra("agency-id"));

        ((TabLayout) collection.findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor(() -> rv.getChildCount() == 1
                && "少儿Python编程".equals(((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()));
        rv.getChildAt(0).performClick();
        Intent course = nextStarted();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("106", course.getStringExtra("course-id"));
    }
}
