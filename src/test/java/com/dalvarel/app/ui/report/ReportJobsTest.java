/*
 * Robolectric tests for the report flow: ReportSubmitActivity's form, ReportListActivity's paged
 * list, and the hand-off from a list row to BlackDetailActivity. The private helpers act as a user
 * would. form() grants permissions and opens the form for one user type, and confirmPicker()
 * accepts the first wheel item of a tagged dialog. addPhoto() answers the ChooseMediaActivity
 * request with a file path, and row() scrolls the list until a given reported party is bound.
 * Three tests sign in with their own phone numbers and the last signs out. The list tests read
 * back what submits put into the repository behind TestSupport and StubBackend.
 */
package com.dalvarel.app.ui.report;

import static com.dalvarel.app.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.ChooseMediaActivity;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailActivity;
import com.dalvarel.app.ui.report.list.ReportListActivity;
import com.dalvarel.app.ui.report.submit.ReportSubmitActivity;
import com.dalvarel.backend.StubBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes a root view so it works both on the activity's decor view and on a single list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for the bottom picker under this tag, returns its wheel's items and confirms the first. */
    private static List<?> confirmPicker(AppCompatActivity activity, String tag) {
        // The picker is shown as a fragment some time after the click, so the lookup by tag has to
        // wait until the fragment exists.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The wheel items are read before the confirm click, while the dialog is still up, so the
        // caller can check the choices that were offered.
        List<?> items = ((WheelPicker) picker.getDialog().findViewById(R.id.wheelPicker1)).getData();
        click(picker.getDialog().findViewById(R.id.mc_tv_confirm));
        return items;
    }

    /**
     * Permissions are granted before the activity is built, so any check in the form finds them
     * already held; the user-type extra is the enum's name(), for example "AGENCY".
     */
    private static ReportSubmitActivity form(User.Type type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(ReportSubmitActivity.class,
                new Intent().putExtra("user-type", type.name())).setup().get();
    }

    /** Taps the grid's add tile and answers the picker with this file, as ChooseMediaActivity does. */
    private static void addPhoto(ReportSubmitActivity activity, String path) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The grid fills after layout, so the test waits for children; the add tile is the last
        // child.
        TestSupport.waitFor(() -> grid.getChildCount() > 0);
        click(grid.getChildAt(grid.getChildCount() - 1));
        // The one-element array lets the lambda hand back the intent it found, because a lambda
        // can only capture effectively final locals.
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent pick = started[0];
        assertEquals(ChooseMediaActivity.class.getName(), pick.getComponent().getClassName());
        // The result carries the path in "media-path", and idling the main looper lets the form
        // handle it before the helper returns.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("media-path", path));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String photo() throws Exception {
        // Writes a real 32x32 PNG into the cache dir so that the upload has a readable file; each
        // call overwrites the same file.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image.getPath();
    }

    private static ReportListActivity list() {
        return Robolectric.buildActivity(ReportListActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<Report> rows(ReportListActivity activity) {
        // This unchecked cast assumes the list's adapter is a BaseQuickAdapter holding Report
        // rows.
        return ((BaseQuickAdapter<Report, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getData();
    }

    /** Finds the bound row that shows this reported party. */
    private static View row(ReportListActivity activity, String target) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        View[] found = new View[1];
        List<Report> data = rows(activity);
        // Scrolling to the matching position makes the RecyclerView bind that row; if several rows
        // match, the last one wins.
        for (int i = 0; i < data.size(); i++) {
            if (target.equals(data.get(i).beReport)) {
                recycler.scrollToPosition(i);
            }
        }
        TestSupport.waitFor(() -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                TextView tv = recycler.getChildAt(i).findViewById(R.id.tv_report_target);
                // contentEquals is used because getText returns a CharSequence, which may not be a
                // String.
                if (tv != null && target.contentEquals(tv.getText())) {
                    found[0] = recycler.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int icon(View row) {
        // Returns the resource id the status drawable was created from, so tests can compare it
        // with R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_report_state)).getDrawable()).getCreatedFromResId();
    }

    /** The whole form with a type, a date and a photo is sent, and the report then shows in the list. */
    @Test
    public void reportIsSubmittedAndShowsInTheList() throws Exception {
        // This number is not used by the other tests in this class, so this user's list holds only
        // what this test submits.
        TestSupport.signIn("13750000001");
        ReportSubmitActivity activity = form(User.Type.AGENCY);
        assertEquals("举报机构", text(activity.getWindow().getDecorView(), R.id.tv_actionbar_title));

        click(activity.findViewById(R.id.ll_report_type));
        // For an agency report, the picker offers these four causes, and confirming selects the
        // first one.
        assertEquals(Arrays.asList("虚假宣传", "卷款跑路", "无资质办学", "拒不退款"), confirmPicker(activity, "report-type-picker"));
        assertEquals("虚假宣传", text(activity.getWindow().getDecorView(), R.id.et_report_type));
        type(activity, R.id.et_name, "张三");
        type(activity, R.id.et_phone, "13750000001");
        type(activity, R.id.et_be_report, "提交测试培训中心");
        type(activity, R.id.et_site, "北京市朝阳区");
        type(activity, R.id.et_content, "收费后不上课");
        click(activity.findViewById(R.id.et_time));
        // The date depends on the picker's first wheel items, so only its yyyy/MM/dd shape is
        // checked; the string is kept to compare with the stored time.
        confirmPicker(activity, "time-picker");
        String date = text(activity.getWindow().getDecorView(), R.id.et_time);
        assertTrue(date, date.matches("\\d{4}/\\d{2}/\\d{2}"));
        addPhoto(activity, photo());

        click(activity.findViewById(R.id.tv_actionbar_next));
        // Submission runs asynchronously, and the form finishing is what marks success.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        ReportListActivity reports = list();
        View row = row(reports, "提交测试培训中心");
        assertEquals("虚假宣传", text(row, R.id.tv_report_cause));
        assertEquals("收费后不上课", text(row, R.id.tv_report_brief));
        assertEquals(R.mipmap.mic_report_created, icon(row));
        // get(0) is this user's only report.
        Report sent = rows(reports).get(0);
        assertEquals(Report.TYPE_AGENCY, sent.userType);
        assertEquals("北京市朝阳区", sent.incidentSite);
        // incidentTime is in seconds, and the 1000L factor makes the product a long count of
        // milliseconds for Date.
        assertEquals(date, new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(sent.incidentTime * 1000L)));
        // The stored picture must be an http address on the loopback host rather than the local
        // file path, and it must hold no comma-separated second entry.
        assertTrue(sent.picture, sent.picture.startsWith("http://127.0.0.1"));
        assertFalse(sent.picture.contains(","));
    }

    /** The user's reports come ten a page with their status icons; a row opens the detail in report mode. */
    @Test
    public void reportListPagesAndOpensTheDetail() {
        TestSupport.signIn("13750000002");
        // Eleven reports, one more than a page of ten, force a second page; only report 3 gets "2"
        // as its type argument, and the detail later reports that row as TEACHER.
        for (int i = 1; i <= 11; i++) {
            TestSupport.repository().reportSubmit("李四", "13750000002", i == 3 ? "2" : "1", "虚假宣传",
                    "分页机构" + i, "上海市", 1690000000L, "内容" + i, "", null).blockingFirst();
        }
        // A 20-row page covers all eleven reports; report 1 is reviewed as passed and report 2 as
        // rejected, so the list shows the success, failure and created icons.
        for (Report r : TestSupport.repository().blackReportList(1, 20).blockingFirst()) {
            if (r.beReport.equals("分页机构1") || r.beReport.equals("分页机构2")) {
                assertTrue(StubBackend.reviewReport(r.id, r.beReport.equals("分页机构1"), "证据不足"));
            }
        }

        ReportListActivity activity = list();
        assertEquals("举报记录", text(activity.getWindow().getDecorView(), R.id.tv_actionbar_title));
        // The first page holds ten rows, and scrolling to the last one must load the eleventh.
        TestSupport.waitFor(() -> rows(activity).size() == 10);
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> rows(activity).size() == 11);

        assertEquals(R.mipmap.mic_report_success, icon(row(activity, "分页机构1")));
        assertEquals(R.mipmap.mic_report_failure, icon(row(activity, "分页机构2")));
        View teacher = row(activity, "分页机构3");
        assertEquals(R.mipmap.mic_report_created, icon(teacher));
        click(teacher);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlackDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("TEACHER", detail.getStringExtra("user-type"));
        // The default 0 makes a missing extra fail this check.
        assertEquals(1, detail.getIntExtra("detail-show-type", 0));
        Report item = (Report) detail.getSerializableExtra("black-item-data");
        assertEquals("分页机构3", item.beReport);
        assertEquals(item.id, detail.getStringExtra("black-item-id"));
    }

    /** The form refuses each missing field in order; a photo that cannot be uploaded sends nothing. */
    @Test
    public void reportFormRefusesMissingFieldsAndFailedUploads() {
        TestSupport.signIn("13750000003");
        ReportSubmitActivity activity = form(User.Type.TEACHER);
        assertEquals("举报教师", text(activity.getWindow().getDecorView(), R.id.tv_actionbar_title));
        // Each step pairs the toast expected after Next with the field filled just before it, null
        // meaning nothing is filled. For example, step two fills et_name and then expects the
        // phone prompt, which proves the fields are checked in this order.
        String[][] steps = {
                {"请输入姓名", null}, {"请输入联系电话", "et_name"}, {"请输入举报类型", "et_phone"},
                {"请输入被举报者", "type"}, {"请输入事发地点", "et_be_report"}, {"请输入事发时间", "et_site"},
                {"请输入举报内容", "time"}};
        for (String[] step : steps) {
            if ("type".equals(step[1])) {
                click(activity.findViewById(R.id.ll_report_type));
                // A teacher report offers a different first cause than an agency report.
                assertEquals("体罚学生", confirmPicker(activity, "report-type-picker").get(0));
            } else if ("time".equals(step[1])) {
                click(activity.findViewById(R.id.et_time));
                confirmPicker(activity, "time-picker");
            } else if (step[1] != null) {
                // Field ids are resolved by name, so the table can hold plain strings.
                type(activity, activity.getResources().getIdentifier(step[1], "id", activity.getPackageName()), "王五");
            }
            click(activity.findViewById(R.id.tv_actionbar_next));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        type(activity, R.id.et_content, "内容");
        // The path points to a file that was never written, so the upload fails, the form stays
        // open and the repository list stays empty.
        addPhoto(activity, new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath());
        click(activity.findViewById(R.id.tv_actionbar_next));
        TestSupport.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertTrue(TestSupport.repository().blackReportList(1, 10).blockingFirst().isEmpty());
    }

    /** Signed out, the report list cannot load and says so. */
    @Test
    public void reportListPromptsWhenItCannotLoad() {
        // Signed out, loading the list fails, shows this toast and leaves the adapter empty.
        TestSupport.signOut();
        ReportListActivity activity = list();
        TestSupport.waitFor(() -> "加载举报记录列表失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rows(activity).isEmpty());
    }
}
