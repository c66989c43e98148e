/*
 * Builds up a user's points history through the repository, then checks the points list and the
 * rules screen it opens. Ten paid, used and reviewed orders are added after sign-up. The list must
 * show eleven records, newest first, with the right total. The h3000dp qualifier makes the screen
 * 3000dp tall, so many rows are laid out at once.
 */
package com.dalvarel.app.ui.bean;

import static com.dalvarel.app.TestSupport.nextStarted;
import static com.dalvarel.app.TestSupport.repository;
import static com.dalvarel.app.TestSupport.signIn;
import static com.dalvarel.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.ui.bean.protocol.PointsProtocolActivity;
import com.dalvarel.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Points: totals, the history with more pages at the end, and the rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class BeanJobsTest {

    /**
     * Two overloads of text: one searches inside a row's view, the other inside the whole
     * activity.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pointsShowTotalsAllPagesAndTheRules() {
        signIn("13740000008");
        // ten reviews earn ten records of 10 points, after the 100 of signing up: two pages
        for (int i = 0; i < 10; i++) {
            // Orders course 104 and takes the new order's id from the response.
            String id = repository().orderCreate("104", null, "0").blockingFirst().method.orderId;
            // The backend marks the order paid and then used before the review is posted.
            StubBackend.markOrderPaid(id);
            StubBackend.markOrderUsed(id);
            repository().orderComment(id, 5, "好课 " + i).blockingFirst();
        }
        BeanListActivity beans = Robolectric.buildActivity(BeanListActivity.class).setup().get();
        RecyclerView rv = beans.findViewById(R.id.recyclerView);
        // Waits for all 11 records, so the list has loaded beyond its first page.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        // The total is 200: 100 for signing up plus 10 x 10 for the reviews.
        assertEquals("200", text(beans, R.id.tv_left_value));
        assertEquals("0", text(beans, R.id.tv_right_value));
        // Row 0 is the newest record, a review worth +10.
        assertEquals("评价课程", text(rv.getChildAt(0), R.id.tv_payment_title));
        assertEquals("+10", text(rv.getChildAt(0), R.id.tv_amount));
        // findViewHolderForAdapterPosition returns null until position 10 is laid out, so the list
        // is scrolled there and polled.
        rv.scrollToPosition(10);
        waitFor(() -> rv.findViewHolderForAdapterPosition(10) != null);
        View last = rv.findViewHolderForAdapterPosition(10).itemView;
        // The oldest record, the sign-up bonus, comes last.
        assertEquals("新用户注册", text(last, R.id.tv_payment_title));
        assertEquals("+100", text(last, R.id.tv_amount));

        // The action bar's next button starts the rules screen. Its Intent is then used to build
        // that activity by hand.
        beans.findViewById(R.id.tv_actionbar_next).performClick();
        Intent rules = nextStarted();
        assertEquals(PointsProtocolActivity.class.getName(), rules.getComponent().getClassName());
        PointsProtocolActivity protocol = Robolectric.buildActivity(PointsProtocolActivity.class, rules).setup().get();
        // The rules title appears once the protocol content has loaded.
        waitFor(() -> "积分规则".equals(text(protocol, R.id.tv_actionbar_title)));
        WebView web = protocol.findViewById(R.id.tv_protocol);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("评价课程赠送10积分"));
    }
}
