/*
 * Checks, under Robolectric, that a signed-in user's coupon screen lists that user's two coupons
 * with name, value and a dated validity line. It also checks that tapping the first coupon's
 * use-now button starts the course list. The test signs in before building the activity. It then
 * polls until the list has laid out its rows, and only then reads them.
 */
package com.dalvarel.app.ui.ticket;

import static com.dalvarel.app.TestSupport.nextStarted;
import static com.dalvarel.app.TestSupport.signIn;
import static com.dalvarel.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.ui.course.list.CourseListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coupons: the user's coupons; 立即使用 opens the course list. */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {

    @Test
    public void couponsOfTheUserShowAndUseNowOpensTheCourses() {
        signIn("13740000009");
        TicketActivity tickets = Robolectric.buildActivity(TicketActivity.class).setup().get();
        RecyclerView rv = tickets.findViewById(R.id.recyclerView);
        // The rows are not laid out when setup returns, so the test polls for exactly two
        // children; reading getChildAt(0) before that could give null.
        waitFor(() -> rv.getChildCount() == 2);
        View first = rv.getChildAt(0);
        assertEquals("新人立减50元", ((TextView) first.findViewById(R.id.tv_ticket_name)).getText().toString());
        assertEquals("50", ((TextView) first.findViewById(R.id.tv_value)).getText().toString());
        // The validity line is matched by pattern rather than value: the fixed prefix, a
        // four-digit year, then a two-digit month and a two-digit day joined by dashes.
        assertTrue(((TextView) first.findViewById(R.id.tv_ticket_validate)).getText().toString()
                .matches("有效期至\\d{4}-\\d\\d-\\d\\d"));
        assertEquals("满2000减200", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_ticket_name)).getText().toString());

        // Only the first row's button is tapped; the intent it starts is read next and must name
        // the course list activity.
        first.findViewById(R.id.tv_use_now).performClick();
        assertEquals(CourseListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
