/*
 * Covers teacher certification under Robolectric: the hub screen, the submit form with its two
 * pickers and four image slots, the record list, and the result screen. Forms are filled through
 * the real views, while image choices are answered by feeding results for the started
 * ChooseMediaActivity. Test records can also be placed straight through the shared repository, and
 * StubBackend.reviewCertify decides them. Each test signs in its own mobile number first, because
 * records are looked up for the signed-in user.
 */
package com.dalvarel.app.ui.teacher.certify;

import static com.dalvarel.app.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Certify;
import com.dalvarel.app.ui.ChooseMediaActivity;
import com.dalvarel.app.ui.teacher.certify.list.CertifyListActivity;
import com.dalvarel.app.ui.teacher.certify.result.CertifyResultActivity;
import com.dalvarel.app.ui.teacher.certify.submit.CertifySubmitActivity;
import com.dalvarel.backend.StubBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertifyJobsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // The lookup starts at the decor view so the shared View overload does the work.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int icon(ImageView view) {
        // Robolectric's drawable shadow reports the resource id the drawable was made from, so
        // icons are compared by mipmap id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the bottom picker under this tag, returns its wheel's items and confirms the first. */
    private static List<?> confirmPicker(AppCompatActivity activity, String tag) {
        // The picker dialog is shown as a fragment, so the test waits until the fragment manager
        // has it under the tag.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Items are read before confirm, which picks the first item, e.g. "男" for gender and "大专"
        // for education.
        List<?> items = ((WheelPicker) picker.getDialog().findViewById(R.id.wheelPicker1)).getData();
        click(picker.getDialog().findViewById(R.id.mc_tv_confirm));
        return items;
    }

    private static String photo(String name) throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 32×32 PNG is enough for upload and for image loading.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image.getPath();
    }

    /**
     * Taps an image slot and answers the picker with this path, as ChooseMediaActivity does; returns
     * the request code. A file name is written as an image only after the answer: the form's
     * preview (ImageView.setImageURI) of an existing file fails under Robolectric on Java 17 without
     * --add-opens java.base/java.io, while a missing file is only logged.
     */
    private static int pickImage(CertifySubmitActivity activity, int id, String name) throws Exception {
        // Names starting with "http" are already remote URLs and pass through unchanged; other
        // names become a "pick-" file in the cache directory.
        String path = name.startsWith("http") ? name
                : new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick-" + name).getPath();
        new File(path).delete();
        click(activity.findViewById(id));
        // A one-element array lets the lambda store the captured start for use after the wait.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(ChooseMediaActivity.class.getName(), started[0].intent.getComponent().getClassName());
        // The form reads the chosen file from the "media-path" extra.
        shadowOf(activity).receiveResult(started[0].intent, Activity.RESULT_OK, new Intent().putExtra("media-path", path));
        // Idling runs the result handling the form posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        if (!name.startsWith("http")) {
            photo("pick-" + name);
        }
        // The caller checks the request code; each slot has its own.
        return started[0].requestCode;
    }

    private static CertifySubmitActivity form() {
        // Granting storage and camera up front keeps the form from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return Robolectric.buildActivity(CertifySubmitActivity.class).setup().get();
    }

    /** Opens the record list and waits for its single row. */
    private static View listRow(CertifyListActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recyclerView);
        // The wait needs a child that already holds the name view, not just any child.
        TestSupport.waitFor(() -> recycler.getChildCount() > 0 && recycler.getChildAt(0).findViewById(R.id.tv_name) != null);
        return recycler.getChildAt(0);
    }

    private static Certify submitted(String mobile, String cert) throws Exception {
        TestSupport.signIn(mobile);
        Certify c = new Certify();
        c.name = "赵老师";
        c.phone = mobile;
        c.gender = "女";
        c.education = "硕士";
        // Each upload call returns the remote address that is then stored on the record.
        c.idCardFront = TestSupport.repository().upload(new File(photo("front.png"))).blockingFirst();
        c.idCardBack = TestSupport.repository().upload(new File(photo("back.png"))).blockingFirst();
        c.teacherLicence = cert;
        // A null certificate argument leaves the licence empty.
        assertTrue(TestSupport.repository().teacherCertify(c).blockingFirst());
        return c;
    }

    /** The hub opens the record list and the form. */
    @Test
    public void hubOpensTheListAndTheForm() {
        CertifyActivity activity = Robolectric.buildActivity(CertifyActivity.class).setup().get();
        assertEquals("我要认证", text(activity, R.id.tv_actionbar_title));
        assertEquals("认证记录", text(activity, R.id.tv_actionbar_next));
        click(activity.findViewById(R.id.tv_actionbar_next));
        assertEquals(CertifyListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.findViewById(R.id.btn_certify_now));
        assertEquals(CertifySubmitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The form with pickers and four images is uploaded and sent; the record then shows pending and dated. */
    @Test
    public void certificationIsSubmittedAndShowsPending() throws Exception {
        TestSupport.signIn("13750000005");
        CertifySubmitActivity activity = form();
        assertEquals("教师认证", text(activity, R.id.tv_actionbar_title));
        ((TextView) activity.findViewById(R.id.et_teacher_name)).setText("钱老师");
        ((TextView) activity.findViewById(R.id.et_teacher_phone)).setText("13750000005");
        click(activity.findViewById(R.id.tv_teacher_gender));
        // Confirming the first items here is what later makes the row show "男" and "大专".
        assertEquals(Arrays.asList("男", "女"), confirmPicker(activity, "gender-picker"));
        click(activity.findViewById(R.id.tv_teacher_education));
        assertEquals(Arrays.asList("大专", "本科", "硕士", "博士"), confirmPicker(activity, "education-picker"));
        // The four slots use request codes 1 to 4 in this order.
        assertEquals(Arrays.asList(1, 2, 3, 4), Arrays.asList(
                pickImage(activity, R.id.sdv_teacher_id_front, "front.png"),
                pickImage(activity, R.id.sdv_teacher_id_back, "back.png"),
                pickImage(activity, R.id.sdv_teacher_certification, "licence.png"),
                pickImage(activity, R.id.sdv_working_certification, "work.png")));

        click(activity.findViewById(R.id.tv_actionbar_next));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交认证信息成功", ShadowToast.getTextOfLatestToast());
        // The detail call with an empty id returns the signed-in user's record, the one just sent.
        Certify sent = TestSupport.repository().teacherCertifyDetail("").blockingFirst();
        // Uploaded addresses come from the local stub and keep the local file name after a prefix
        // and a dash.
        assertTrue(sent.idCardFront, sent.idCardFront.startsWith("http://127.0.0.1") && sent.idCardFront.endsWith("-pick-front.png"));
        assertTrue(sent.idCardBack.endsWith("-pick-back.png"));
        assertTrue(sent.teacherLicence.endsWith("-pick-licence.png"));
        assertTrue(sent.companyCertify.endsWith("-pick-work.png"));

        CertifyListActivity list = Robolectric.buildActivity(CertifyListActivity.class).setup().get();
        View row = listRow(list);
        assertEquals("钱老师", text(row, R.id.tv_name));
        assertEquals("男", text(row, R.id.tv_teacher_gender));
        assertEquals("大专", text(row, R.id.tv_teacher_education));
        // addTime is in seconds, as everywhere else: today, not 1970.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date()), text(row, R.id.tv_date));
        // A record still under review shows the authenticating icon.
        assertEquals(R.mipmap.mic_certified_authenticating, icon(row.findViewById(R.id.iv_certified_icon)));
        // The picker starts are still queued, so they are drained first.
        while (TestSupport.nextStarted() != null) {
            // drops the picker starts
        }
        click(row);
        // With the queue drained, a null here shows that tapping a pending row starts nothing.
        assertNull(TestSupport.nextStarted());
    }

    /** A decided record opens the result screen with the status, cause, data and images. */
    @Test
    public void decidedRecordOpensTheResult() throws Exception {
        Certify c = submitted("13750000006", null);
        // The record is rejected with a cause; reviewCertify returns true.
        assertTrue(StubBackend.reviewCertify("13750000006", false, "证件照片不清晰"));
        CertifyListActivity list = Robolectric.buildActivity(CertifyListActivity.class).setup().get();
        View row = listRow(list);
        assertEquals(R.mipmap.mic_certified_denied, icon(row.findViewById(R.id.iv_certified_icon)));
        // The row date is checked not to fall in 1970.
        assertFalse(text(row, R.id.tv_date).startsWith("1970"));
        click(row);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(CertifyResultActivity.class.getName(), started.getComponent().getClassName());

        // The result screen is built from the intent the list row started.
        CertifyResultActivity result = Robolectric.buildActivity(CertifyResultActivity.class, started).setup().get();
        TestSupport.waitFor(() -> "认证失败".equals(text(result, R.id.tv_actionbar_title)));
        assertEquals("失败原因", text(result, R.id.tv_money_text));
        assertEquals("证件照片不清晰", text(result, R.id.tv_money_tips));
        assertEquals(R.mipmap.mic_certified_failure, icon(result.findViewById(R.id.iv_money_icon)));
        assertEquals(c.name, text(result, R.id.tv_teacher_name));
        assertEquals(c.phone, text(result, R.id.tv_teacher_phone));
        assertEquals("女", text(result, R.id.tv_teacher_gender));
        assertEquals("硕士", text(result, R.id.tv_teacher_education));
        // Both ID images load asynchronously, so the test waits until each view holds a bitmap.
        TestSupport.waitFor(() -> ((ImageView) result.findViewById(R.id.sdv_teacher_id_front)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) result.findViewById(R.id.sdv_teacher_id_back)).getDrawable() instanceof BitmapDrawable);

        // An accepted record shows success.
        submitted("13750000008", c.idCardFront);
        assertTrue(StubBackend.reviewCertify("13750000008", true, ""));
        CertifyListActivity accepted = Robolectric.buildActivity(CertifyListActivity.class).setup().get();
        assertEquals(R.mipmap.mic_certified_accept, icon(listRow(accepted).findViewById(R.id.iv_certified_icon)));
        // Built with no intent, the result screen still shows the accepted record of the signed-in
        // user.
        CertifyResultActivity success = Robolectric.buildActivity(CertifyResultActivity.class).setup().get();
        TestSupport.waitFor(() -> "认证成功".equals(text(success, R.id.tv_actionbar_title)));
        assertEquals("认证成功", text(success, R.id.tv_money_text));
        assertEquals(R.mipmap.mic_certified_success, icon(success.findViewById(R.id.iv_money_icon)));
    }

    /** The form refuses each missing field in order; one certificate is enough; a second submit while pending is refused. */
    @Test
    public void certifyFormRefusesMissingFieldsAndARepeat() throws Exception {
        TestSupport.signIn("13750000007");
        CertifySubmitActivity activity = form();
        // The prompts are in the order the form checks its fields.
        String[] prompts = {"请输入姓名", "请输入电话", "请选择学历", "请选择性别", "请添加身份证国徽面",
                "请添加身份证信息面", "请添加教师资格证或工作证明"};
        // Each pass fills the field the previous submit asked for, then submits and expects the
        // next prompt; pass 0 fills nothing and gets the name prompt.
        for (int i = 0; i < prompts.length; i++) {
            switch (i) {
                case 1:
                    ((TextView) activity.findViewById(R.id.et_teacher_name)).setText("孙老师");
                    break;
                case 2:
                    ((TextView) activity.findViewById(R.id.et_teacher_phone)).setText("13750000007");
                    break;
                case 3:
                    click(activity.findViewById(R.id.tv_teacher_education));
                    confirmPicker(activity, "education-picker");
                    break;
                // Education is checked before gender, so after the education pick the gender
                // prompt comes next.
                case 4:
                    click(activity.findViewById(R.id.tv_teacher_gender));
                    confirmPicker(activity, "gender-picker");
                    break;
                case 5:
                    pickImage(activity, R.id.sdv_teacher_id_front, "front.png");
                    break;
                case 6:
                    pickImage(activity, R.id.sdv_teacher_id_back, "back.png");
                    break;
                default:
            }
            click(activity.findViewById(R.id.tv_actionbar_next));
            assertEquals(prompts[i], ShadowToast.getTextOfLatestToast());
        }
        // The work proof alone satisfies the last check, so no licence is needed.
        pickImage(activity, R.id.sdv_working_certification, "work.png");
        click(activity.findViewById(R.id.tv_actionbar_next));
        TestSupport.waitFor(activity::isFinishing);
        Certify sent = TestSupport.repository().teacherCertifyDetail("").blockingFirst();
        // With no licence picked, the sent licence is null or empty.
        assertTrue(sent.teacherLicence == null || sent.teacherLicence.isEmpty());
        assertTrue(sent.companyCertify.endsWith("-pick-work.png"));

        // A second form for the same user reuses the uploaded addresses, which pickImage passes
        // through unchanged.
        CertifySubmitActivity again = form();
        ((TextView) again.findViewById(R.id.et_teacher_name)).setText("孙老师");
        ((TextView) again.findViewById(R.id.et_teacher_phone)).setText("13750000007");
        click(again.findViewById(R.id.tv_teacher_education));
        confirmPicker(again, "education-picker");
        click(again.findViewById(R.id.tv_teacher_gender));
        confirmPicker(again, "gender-picker");
        pickImage(again, R.id.sdv_teacher_id_front, sent.idCardFront);
        pickImage(again, R.id.sdv_teacher_id_back, sent.idCardBack);
        pickImage(again, R.id.sdv_working_certification, sent.companyCertify);
        click(again.findViewById(R.id.tv_actionbar_next));
        // While the first record is pending, the repeat is refused with a toast and the form stays
        // open.
        TestSupport.waitFor(() -> "认证审核中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }
}
