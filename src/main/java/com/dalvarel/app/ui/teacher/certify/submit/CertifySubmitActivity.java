/*
 * Collects a teacher's certification form and hands it to the presenter for submission. Name and
 * phone are typed in, gender and education come from bottom pickers, and up to four images are
 * chosen through an image selector. Each image is tracked by its request code, and its local path
 * is stored in a field when onActivityResult returns. onClickSubmit reads every view and field and
 * passes them to the presenter. On success the screen shows a prompt and finishes; on failure it
 * shows a prompt and stays open so the user can try again.
 */
package com.dalvarel.app.ui.teacher.certify.submit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.widget.picker.BottomTextPicker;
import com.dalvarel.app.widget.picker.text.TextPicker;

import java.io.File;
import java.util.Arrays;

public class CertifySubmitActivity extends BaseActivity<CertifySubmitContract.Presenter>
        implements CertifySubmitContract.View {
    /**
     * Each image slot has its own request code. They start at 1 because onClickImage uses 0 to
     * mean that no slot matched.
     */
    private static final int REQUEST_CODE_SELECT_ID_FRONT = 1;
    private static final int REQUEST_CODE_SELECT_ID_BACK = 2;
    private static final int REQUEST_CODE_SELECT_TEACHER_CERT = 3;
    private static final int REQUEST_CODE_SELECT_WORKING_CERT = 4;

    // Bound in CertifySubmitActivity_ViewBinding
    TextView tvTitle;
    TextView tvNext;
    EditText etName;
    EditText etPhone;
    TextView tvGender;
    TextView tvEducation;
    ImageView sdvIdFront;
    ImageView sdvIdBack;
    ImageView sdvTeacherCert;
    ImageView sdvWorkingCert;
    /**
     * Local file paths of the chosen images, null until a picture is picked. The presenter uploads
     * any value that does not start with "http", so the first submission always uploads these.
     */
    private String idFront;
    private String idBack;
    private String teacherCert;
    private String workingCert;

    @Override protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_certify_submit, container, false);
    }

    @Override protected void onContentViewCreated(Bundle savedInstanceState) {
        // Binding has to run first, because the lines below and every click handler use the bound
        // fields. ButterKnife.bind finds CertifySubmitActivity_ViewBinding for this class.
        ButterKnife.bind(this);

        // The result is not stored here. The presenter's constructor calls setPresenter on this
        // view, and that is how the activity receives it.
        new CertifySubmitPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("教师认证");
        // The action bar's "next" text view is reused as the submit button, and the binding wires
        // its click to onClickSubmit.
        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("提交");
    }

    /**
     * The list of options is set in onTextPickerCreated, once the picker widget exists. The
     * confirmed text is written into tvGender, and onClickSubmit later reads it back from there.
     */
    void onClickSex() {
        final String[] genders = new String[] {"男", "女"};
        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override public void onTextPickerCreated(TextPicker picker) {
                picker.setVisibleItemCount(3);
                picker.resetTextList(Arrays.asList(genders));
            }

            @Override public void onTextPickedConfirm(String text) {
                tvGender.setText(text);
            }
        });
        picker.show(getSupportFragmentManager(), "gender-picker");
    }

    /**
     * Works the same way as onClickSex, but offers four education levels and writes the confirmed
     * choice into tvEducation.
     */
    void onClickEdu() {
        final String[] educations = new String[] {"大专", "本科", "硕士", "博士"};
        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override public void onTextPickerCreated(TextPicker picker) {
                picker.setVisibleItemCount(3);
                picker.resetTextList(Arrays.asList(educations));
            }

            @Override public void onTextPickedConfirm(String text) {
                tvEducation.setText(text);
            }
        });
        picker.show(getSupportFragmentManager(), "education-picker");
    }

    /**
     * No checks happen here; the presenter rejects empty values. The call passes education before
     * gender, following the presenter's parameter order rather than the order of these fields.
     */
    void onClickSubmit() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String gender = tvGender.getText().toString();
        String education = tvEducation.getText().toString();
        presenter.submitCertification(name, phone, education, gender,
                idFront, idBack, teacherCert, workingCert);
    }

    /**
     * Maps the clicked image view's ID to its slot. An unrecognised ID leaves requestCode at 0, so
     * no selector opens.
     */
    void onClickImage(View v) {
        int requestCode = 0;
        switch (v.getId()) {
            case R.id.sdv_teacher_id_front:
                requestCode =  REQUEST_CODE_SELECT_ID_FRONT;
                break;
            case R.id.sdv_teacher_id_back:
                requestCode = REQUEST_CODE_SELECT_ID_BACK;
                break;
            case R.id.sdv_teacher_certification:
                requestCode = REQUEST_CODE_SELECT_TEACHER_CERT;
                break;
            case R.id.sdv_working_certification:
                requestCode = REQUEST_CODE_SELECT_WORKING_CERT;
                break;
        }
        if (requestCode != 0) {
            DalvarelUtils.openImageSelector(this, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the four image codes are handled here; every other result goes to super.
        if (requestCode == REQUEST_CODE_SELECT_ID_FRONT
                || requestCode == REQUEST_CODE_SELECT_ID_BACK
                || requestCode == REQUEST_CODE_SELECT_TEACHER_CERT
                || requestCode == REQUEST_CODE_SELECT_WORKING_CERT) {
            // If the user cancels or the path is empty, the earlier selection and its preview stay
            // as they were.
            if (resultCode == Activity.RESULT_OK) {
                String path = DalvarelUtils.getMediaPath(data);
                if (!TextUtils.isEmpty(path)) {
                    // The preview is built from a file Uri, but the plain path is what gets stored
                    // and later uploaded.
                    Uri uri = Uri.fromFile(new File(path));
                    switch (requestCode) {
                        case REQUEST_CODE_SELECT_ID_FRONT:
                            idFront = path;
                            sdvIdFront.setImageURI(uri);
                            break;
                        case REQUEST_CODE_SELECT_ID_BACK:
                            idBack = path;
                            sdvIdBack.setImageURI(uri);
                            break;
                        case REQUEST_CODE_SELECT_TEACHER_CERT:
                            teacherCert = path;
                            sdvTeacherCert.setImageURI(uri);
                            break;
                        case REQUEST_CODE_SELECT_WORKING_CERT:
                            workingCert = path;
                            sdvWorkingCert.setImageURI(uri);
                            break;
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void showSubmitSuccess() {
        // The screen closes only after the presenter reports a successful submission.
        showPromptText("提交认证信息成功");
        finish();
    }

    /**
     * The screen stays open. The image fields still hold local paths, so a retry uploads every
     * image again.
     */
    @Override public void showSubmitFailure() {
        showPromptText("提交认证信息失败，请重试");
    }

    /**
     * Bound to the back icon in the action bar.
     */
    void onClickBack() {
        onBackPressed();
    }
}
