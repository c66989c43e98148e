/*
 * Form for submitting a report against an agency or a teacher, chosen by the "user-type" extra.
 * Text fields, a report-type picker, a date picker and an image grid collect the input, and
 * onClickSubmit reads them all and hands them to ReportSubmitPresenter. The presenter answers
 * through showReportTypeList, promptMessage and the success and failure callbacks; success closes
 * the screen. Images come back from an external selector through onActivityResult.
 */
package com.dalvarel.app.ui.report.submit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.adapter.GridImageAdapter;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.User;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.widget.picker.BottomDatePicker;
import com.dalvarel.app.widget.picker.BottomTextPicker;
import com.dalvarel.app.widget.picker.date.DatePicker;
import com.dalvarel.app.widget.picker.text.TextPicker;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 1. 举报提交页面，支持教师举报和机构举报
 */

public class ReportSubmitActivity extends BaseActivity<ReportSubmitContract.Presenter>
    implements ReportSubmitContract.View {

    /**
     * Matches the selector result in onActivityResult; other request codes go to the superclass.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1;
    
    TextView tvTitle;
    TextView tvNext;
    RecyclerView recyclerView;
    TextView etReportType;
    EditText etName;
    EditText etPhone;
    EditText etBadGuy;
    EditText etSite;
    TextView etTime;
    EditText etContent;

    private GridImageAdapter itemAdapter;

    /**
     * Code sent with the submission: "1" for an agency, "2" for a teacher.
     */
    private String userType;
    
    @Override 
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent, 
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, parent,false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, 
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_report_submit, parent, false);
    }
    
    @Override protected void onContentViewCreated(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);

        new ReportSubmitPresenter(this, 
            DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());
        
        Intent intent = getIntent();
        // The extra must hold a User.Type constant name; valueOf throws if it is missing or
        // unknown.
        User.Type userType = User.Type.valueOf(intent.getStringExtra("user-type"));
        
        // The presenter gets the enum, while the activity keeps its own string code for submit.
        presenter.setUserType(userType);
        this.userType = (userType == User.Type.AGENCY) ? "1" : "2";

        tvTitle.setText((userType == User.Type.AGENCY) ? "举报机构" : "举报教师");
        tvNext.setText("提交");
        tvNext.setTextColor(0xFF333333);
        tvNext.setVisibility(View.VISIBLE);

        etBadGuy.setHint((userType == User.Type.AGENCY) ? "请输入机构名称" : "请输入教师姓名");
        
        // Images are laid out three per row by the GridLayoutManager below.
        itemAdapter = new GridImageAdapter(null, true, 6);
        itemAdapter.setOnImageClickListener(new GridImageAdapter.OnImageClickListener() {
            @Override public void onAppendImage() {
                // The chosen image arrives in onActivityResult under this request code.
                DalvarelUtils.openImageSelector(ReportSubmitActivity.this, REQUEST_CODE_SELECT_IMAGE);
            }

            @Override public void onClickImage(String image) {
            }
        });
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMAGE:
                if (resultCode == RESULT_OK) {
                    String path = DalvarelUtils.getMediaPath(data);
                    if (!TextUtils.isEmpty(path)) {
                        Uri file = Uri.fromFile(new File(path));
                        itemAdapter.appendImage(file.toString());
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void showReportTypeList(List<String> typeList) {
        // A new picker is built on each call and filled with the given types when its picker view
        // is created. A confirmed value replaces the report-type text.
        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override public void onTextPickerCreated(TextPicker picker) {
                picker.setVisibleItemCount(3);
                picker.resetTextList(typeList);
            }

            @Override public void onTextPickedConfirm(String value) {
                etReportType.setText(value);
            }
        });
        picker.show(getSupportFragmentManager(), "report-type-picker");
    }

    @Override public void promptMessage(String text) {
        showPromptText(text);
    }

    @Override public void showSubmitSuccess() {
        showPromptText("提交成功");
        // Closing right after the prompt returns the user to the previous screen.
        finish();
    }

    @Override public void showSubmitFailure() {
        showPromptText("提交失败");
    }

    void onClickReportType() {
        // Opens nothing itself; in this activity the type picker is shown only from
        // showReportTypeList.
        presenter.refreshReportType();
    }

    void chooseTime() {
        BottomDatePicker picker = new BottomDatePicker();
        picker.setListener(new BottomDatePicker.Listener() {
            @Override public void onDatePickerCreated(DatePicker datePicker) {
                // clear() zeroes every field, so the value is exactly midnight on 1 January 2000.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.clear();
                calendar.set(2000, Calendar.JANUARY, 1);
                datePicker.resetDateRange(calendar.getTimeInMillis());
            }

            @Override public void onDatePickerConfirm(String date) {
                // The confirmed string is stored as given and later sent unchanged as the incident
                // time.
                etTime.setText(date);
            }
        });
        picker.show(getSupportFragmentManager(), "time-picker");
    }
    
    void onClickSubmit() {
        // All values are read as displayed text with no checks here, so empty fields go out as
        // empty strings.
        String type = etReportType.getText().toString();
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String badGuy = etBadGuy.getText().toString();
        String site = etSite.getText().toString();
        String time = etTime.getText().toString();
        String content = etContent.getText().toString();
        List<String> picList = itemAdapter.getImagePathList();

        List<String> attachList = null;
        // Argument order matters: userType fills the isTeacher slot, badGuy is the reported party,
        // and site goes in as school.
        presenter.submit(name, phone, userType, type, badGuy,
            site, time, content, picList, attachList);
    }

    void onClickBack() {
        onBackPressed();
    }
}
