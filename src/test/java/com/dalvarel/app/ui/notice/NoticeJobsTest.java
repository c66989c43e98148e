/*
 * Robolectric test of the notice screen for one signed-in user. The test first creates notices
 * through the repository: nine feedbacks, one report and one order. It then opens NoticeActivity
 * and reaches row 9 to pull in the second page. Clicking the first three rows checks that order,
 * report and feedback notices each open their own screen with the matching id or data, and that a
 * clicked notice loses its unread dot. Last, the action-bar button marks all as read, and the
 * repository's unread count must then be 0.
 */
package com.dalvarel.app.ui.notice;

import static com.dalvarel.app.TestSupport.click;
import static com.dalvarel.app.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Feedback;
import com.dalvarel.app.data.Notice;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailActivity;
import com.dalvarel.app.ui.notice.detail.NoticeDetailActivity;
import com.dalvarel.app.ui.order.detail.OrderDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {

    /**
     * A row counts as unread while its dot view is VISIBLE.
     */
    private static boolean unread(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.iv_notice_dot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void noticesPageOpenByTypeAndAllCanBeMarkedRead() {
        // Twelve notices of the user's own, newest first: order, report, then feedback and welcome.
        TestSupport.signIn("13730000009");
        // 9 feedbacks, 1 report and 1 order make 11 notices; with the welcome notice that gives
        // the 12 the list expects.
        for (int i = 0; i < 9; i++) {
            Feedback feedback = new Feedback();
            feedback.question = "其他";
            feedback.description = "样例反馈 " + i;
            TestSupport.repository().feedbackSubmit(feedback).blockingFirst();
        }
        TestSupport.repository().reportSubmit("张三", "13730000009", "1", "虚假宣传", "样例被举报机构", "",
                0L, "样例举报内容", "", "").blockingFirst();
        // The order id is kept to compare with the "order-id" extra the order notice sends.
        String orderId = TestSupport.repository().orderCreate("101", null, "1").blockingFirst().method.orderId;

        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        NoticeAdapter adapter = (NoticeAdapter) list.getAdapter();
        // The first page holds 10 notices; asking for row 9, the last of that page, is what brings
        // in the remaining 2.
        TestSupport.waitFor(() -> adapter.getData().size() == 10);
        row(list, 9);
        TestSupport.waitFor(() -> adapter.getData().size() == 12);
        // The welcome notice is the oldest, so it is last at index 11.
        assertEquals("欢迎加入", adapter.getData().get(11).title);

        assertTrue(unread(list, 0));
        click(row(list, 0));
        // A one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        Intent[] order = new Intent[1];
        TestSupport.waitFor(() -> (order[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(OrderDetailActivity.class.getName(), order[0].getComponent().getClassName());
        assertEquals(orderId, order[0].getStringExtra("order-id"));
        // Row 0's dot is gone once its notice has been opened.
        assertTrue(!unread(list, 0));

        click(row(list, 1));
        Intent[] black = new Intent[1];
        TestSupport.waitFor(() -> (black[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(BlackDetailActivity.class.getName(), black[0].getComponent().getClassName());
        Report report = (Report) black[0].getSerializableExtra("black-item-data");
        // The Report sent as "black-item-data" must carry the notice's targetId as its id.
        assertEquals(adapter.getData().get(1).targetId, report.id);
        assertEquals("样例被举报机构", report.beReport);

        Notice feedbackNotice = adapter.getData().get(2);
        click(row(list, 2));
        Intent[] detail = new Intent[1];
        TestSupport.waitFor(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(NoticeDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        // The started intent is replayed into a real NoticeDetailActivity, so the detail fields
        // come from the same extras the list sent.
        NoticeDetailActivity shown = Robolectric.buildActivity(NoticeDetailActivity.class, detail[0]).setup().get();
        assertEquals(feedbackNotice.title, ((TextView) shown.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals(feedbackNotice.content, ((TextView) shown.findViewById(R.id.tv_notice_content)).getText().toString());
        // The notice time is seconds since the epoch: multiplied by 1000 it becomes milliseconds,
        // for example "1700000000" becomes 1700000000000, which is then formatted as yyyy-MM-dd
        // HH:mm in the China locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(Long.parseLong(feedbackNotice.time) * 1000L)),
                ((TextView) shown.findViewById(R.id.tv_notice_time)).getText().toString());

        // Row 5 is a feedback notice that was never clicked, so it is still unread before
        // mark-all.
        assertTrue(unread(list, 5));
        click(activity.findViewById(R.id.tv_actionbar_next));
        TestSupport.waitFor(() -> !unread(list, 5));
        // Row 11, on the second page, must also be read, so mark-all covers every page loaded.
        assertTrue(!unread(list, 11));
        // The repository's unread count must be 0 as well, not just the dots on screen.
        assertEquals(0L, (long) TestSupport.repository().appGetNoticeUnreadCount().blockingFirst());
    }
}
