/*
 * Checks two blacklist screens. The detail test takes a published agency entry from the repository
 * and opens BlackDetailActivity three ways: with the agency type, in report mode with the teacher
 * type, and with no type. The title follows the type and the body follows the mode. The select
 * test checks ReportSelectActivity. It refuses a choice until its checkbox is ticked, opens the
 * policy with pMode 4, and after the tick starts ReportSubmitActivity with the chosen user type
 * and finishes.
 */
package com.dalvarel.app.ui.blacklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.agency.protocol.AgencyProtocolActivity;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailActivity;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailContract;
import com.dalvarel.app.ui.report.submit.ReportSubmitActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlacklistJobsTest {

    /**
     * Builds the detail screen and waits until its RecyclerView has exactly one child view before
     * the test reads it.
     */
    private static BlackDetailActivity detail(Intent intent) {
        BlackDetailActivity activity = Robolectric.buildActivity(BlackDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerView))
                .getChildCount() == 1);
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** ButterKnife drops a second tap until the main looper has run. */
    private static void click(android.app.Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    /** The detail shows what its starters put in the Intent, the published article; report mode shows the content. */
    @Test
    public void blackDetailShowsTheEntryFromItsStarter() {
        TestSupport.signIn("13750000009");
        // Asks for page 1, ten agency entries, matching that name, and takes the first as the
        // entry under test.
        Report item = TestSupport.repository().blackItemList(1, 10, User.Type.AGENCY, "某某速成培训班").blockingFirst().get(0);
        // The starter passes the type name, the id and the whole Report as a Serializable extra.
        Intent intent = new Intent()
                .putExtra("user-type", User.Type.AGENCY.name())
                .putExtra("black-item-id", item.id)
                .putExtra("black-item-data", item);
        BlackDetailActivity activity = detail(intent);
        assertEquals("机构举报详情", text(activity, R.id.tv_actionbar_title));
        // The entry's reportType fills both the class label and the cause.
        assertEquals(item.beReport, text(activity, R.id.tv_agency_title));
        assertEquals(item.reportType, text(activity, R.id.tv_agency_class));
        assertEquals(item.reportType, text(activity, R.id.tv_cause));
        // createTime is in seconds, so it is multiplied by 1000 before formatting as yyyy/MM/dd in
        // the China locale.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date(item.createTime * 1000L));
        assertEquals(date, text(activity, R.id.tv_date));
        // Guards against a zero or unscaled createTime, either of which would format into 1970.
        assertFalse(date.startsWith("1970"));
        WebView web = activity.findViewById(R.id.wv_content);
        // The default mode shows the entry's published article as HTML in the WebView.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("<p>经核实，该机构预收一年学费后关门，负责人失联。</p>"));
        // The image points at a local server, and the wait below needs it decoded into a
        // BitmapDrawable in the ImageView.
        assertTrue(item.image.startsWith("http://127.0.0.1"));
        TestSupport.waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.sdv_image)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);

        // Report mode, as the report list starts it: the teacher title and the report's own content.
        item.userType = Report.TYPE_TEACHER;
        // The same entry, now typed as a teacher, is opened with SHOW_TYPE_REPORT. item was
        // changed in place before being put into the Intent.
        BlackDetailActivity report = detail(new Intent()
                .putExtra("user-type", User.Type.TEACHER.name())
                .putExtra("black-item-id", item.id)
                .putExtra("black-item-data", item)
                .putExtra(BlackDetailActivity.ARG_SHOW_TYPE, BlackDetailContract.SHOW_TYPE_REPORT));
        assertEquals("教师举报详情", text(report, R.id.tv_actionbar_title));
        // Report mode shows the report's own content in place of the article.
        assertTrue(shadowOf((WebView) report.findViewById(R.id.wv_content)).getLastLoadData().data
                .contains(item.content));

        // The notice centre puts no type: the generic title.
        assertEquals("举报详情", text(detail(new Intent().putExtra("black-item-id", item.id)
                .putExtra("black-item-data", item)), R.id.tv_actionbar_title));
    }

    /** No choice before the agreement is ticked; the policy link; a choice opens the form. */
    @Test
    public void reportSelectNeedsTheAgreement() {
        // A fresh screen has the agreement unticked.
        ReportSelectActivity activity = Robolectric.buildActivity(ReportSelectActivity.class).setup().get();
        // Without the tick, a choice only shows a toast: nothing starts and the screen stays open.
        click(activity, R.id.tv_report_agency);
        assertEquals("请先查看并同意《不良行为信息公示声明》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The policy link works without the tick. It opens the protocol screen in mode 4, the mode
        // titled 黑名单举报须知 in the agency protocol test.
        click(activity, R.id.tv_report_policy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgencyProtocolActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(4, policy.getIntExtra("pMode", 0));
        assertFalse(activity.isFinishing());

        // Ticking the checkbox unlocks the choices. A choice then starts the form with its user
        // type and finishes this screen.
        click(activity, R.id.checkbox);
        click(activity, R.id.tv_report_teacher);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportSubmitActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("TEACHER", report.getStringExtra("user-type"));
        assertTrue(activity.isFinishing());

        // The agency choice needs a new screen, because the first one has finished.
        ReportSelectActivity agency = Robolectric.buildActivity(ReportSelectActivity.class).setup().get();
        click(agency, R.id.checkbox);
        click(agency, R.id.tv_report_agency);
        assertEquals("AGENCY", shadowOf(agency).getNextStartedActivity().getStringExtra("user-type"));
        assertTrue(agency.isFinishing());
    }
}
