/*
 * Tests the feedback screen: picking a type in a wheel dialog, the 500-character limit and counter
 * on the details, adding an image through ChooseMediaActivity, and submitting. One test runs a
 * full successful submit and checks that a notice is created. The other checks the two input
 * messages, and that an image path which cannot be read makes the submit fail while the screen
 * stays open.
 */
package com.dalvarel.app.ui.feedback;

import static com.dalvarel.app.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvarel.app.R;
import com.dalvarel.app.TestSupport;
import com.dalvarel.app.data.Notice;
import com.dalvarel.app.ui.ChooseMediaActivity;
import com.dalvarel.app.ui.ChooseMediaJobTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * String.valueOf turns a missing toast into the text "null", so the equality checks fail
     * instead of throwing.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Gives the image list a fixed 1080 by 1920 size and lays it out, so
     * findViewHolderForAdapterPosition has bound rows to return.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void feedbackWithTypeTextAndImageIsSubmitted() {
        TestSupport.signIn("13730000008");
        // With storage and camera access granted, tapping the image row goes straight to the
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.tv_actionbar_title)).getText().toString());

        click(activity.findViewById(R.id.rl_feedback_type));
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("cause-picker") != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cause-picker")).getDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wheelPicker1);
        List<String> types = TestSupport.repository().feedbackTypeList().blockingFirst();
        // The wheel must show exactly the types the repository returns, in the same order.
        assertEquals(types, wheel.getData());
        wheel.setSelectedItemPosition(1);
        click(dialog.findViewById(R.id.mc_tv_confirm));
        TextView type = activity.findViewById(R.id.tv_feedback_type);
        assertEquals(types.get(1), type.getText().toString());

        EditText details = activity.findViewById(R.id.et_feedback);
        StringBuilder longText = new StringBuilder();
        // Sixty copies of a 13-character phrase make 780 characters. The field keeps 500, and the
        // counter reads 500/500.
        for (int i = 0; i < 60; i++) {
            longText.append("课程体验很好但上课时间不便");
        }
        details.setText(longText);
        assertEquals(500, details.getText().length());
        assertEquals("500/500", ((TextView) activity.findViewById(R.id.tv_remain_texts)).getText().toString());

        RecyclerView images = activity.findViewById(R.id.rv_item_list);
        layout(images);
        // Tapping row 0 of the image list opens the chooser. After an image comes back, the list
        // holds two rows.
        click(images.findViewHolderForAdapterPosition(0).itemView);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ChooseMediaActivity.class.getName(), chooser.getComponent().getClassName());
        // ChooseMediaJobTest.choose runs the chooser on a real image file, and its result intent
        // is then delivered to the feedback screen.
        ChooseMediaActivity chosen = ChooseMediaJobTest.choose(chooser,
                Uri.fromFile(ChooseMediaJobTest.imageFile("sample-feedback.png")));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, shadowOf(chosen).getResultIntent());
        assertEquals(2, images.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_contact)).setText("13730000008");
        click(activity.findViewById(R.id.tv_actionbar_next));
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提交成功", toast());
        // A successful submit leaves a notice, and its title is checked as the newest one.
        List<Notice> notices = TestSupport.repository().appGetNoticeList(1, 10).blockingFirst();
        assertEquals("反馈已收到", notices.get(0).title);
    }

    @Test
    public void submitNeedsATypeAndDetailsAndAFailedUploadSendsNothing() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        click(activity.findViewById(R.id.tv_actionbar_next));
        assertEquals("请选择问题类型", toast());
        ((TextView) activity.findViewById(R.id.tv_feedback_type)).setText("其他");
        click(activity.findViewById(R.id.tv_actionbar_next));
        assertEquals("请输入问题详情", toast());

        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("图片读不到");
        RecyclerView images = activity.findViewById(R.id.rv_item_list);
        layout(images);
        click(images.findViewHolderForAdapterPosition(0).itemView);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The result names a path that does not exist. Its upload fails, so nothing is submitted
        // and the screen stays open.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("media-path", "/sample/missing.jpg"));
        click(activity.findViewById(R.id.tv_actionbar_next));
        TestSupport.waitFor(() -> "提交失败，请重试".equals(toast()));
        assertFalse(activity.isFinishing());
    }
}
