/*
 * Collects a feedback report and hands it to the presenter. The report has a cause, a description
 * with an "n/500" counter, picked images, and contact text. Tapping the cause row makes the
 * presenter load the list, which returns through showCauseList as a bottom picker; the confirmed
 * choice is written into tvType. The image grid's append action opens an image selector, and
 * onActivityResult adds the picked file to the grid. Submit reads all the views into
 * presenter.submit, and success shows a prompt and closes the screen.
 */
package com.dalvarel.app.ui.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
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
import com.dalvarel.app.base.BaseTextWatcher;
import com.dalvarel.app.base.NoActionActivity;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.widget.picker.BottomTextPicker;
import com.dalvarel.app.widget.picker.text.TextPicker;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class FeedbackActivity extends NoActionActivity<FeedbackContract.Presenter>
        implements FeedbackContract.View {

    /**
     * Tags the selector launch so that onActivityResult can tell its result from others.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1;

    TextView tvTitle;

    TextView tvNext;

    RecyclerView rvImages;

    EditText etFeedback;

    TextView tvRemainText;

    EditText etContact;

    TextView tvType;

    private CauseItemAdapter causeItemAdapter;
    private GridImageAdapter imageItemAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup root, Bundle state) {
        return inflater.inflate(R.layout.layout_actionbar, root, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup root, Bundle state) {
        return inflater.inflate(R.layout.content_feedback, root, false);
    }

    @Override
    protected void onContentViewCreated(Bundle state) {
        ButterKnife.bind(this);

        new FeedbackPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("意见反馈");

        tvNext.setVisibility(View.VISIBLE);
        tvNext.setText("提交");

        causeItemAdapter = new CauseItemAdapter(null);

        imageItemAdapter = new GridImageAdapter(null, true, 6);
        imageItemAdapter.setOnImageClickListener(new GridImageAdapter.OnImageClickListener() {
            @Override
            public void onAppendImage() {
                DalvarelUtils.openImageSelector(FeedbackActivity.this, REQUEST_CODE_SELECT_IMAGE);
            }

            @Override
            public void onClickImage(String url) {

            }
        });

        rvImages.setAdapter(imageItemAdapter);
        // Images are laid out three per row.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));

        etFeedback.addTextChangedListener(new BaseTextWatcher.LengthLimiter(500) {

            @Override
            public void afterTextCropped(Editable s) {
                // Locale.US keeps the digits ASCII on any device locale; 120 characters shows as
                // "120/500".
                String remainText = String.format(Locale.US, "%d/500", s.length());
                tvRemainText.setText(remainText);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and empty paths are dropped without a message; other request codes go to
        // the superclass.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                String mediaPath = DalvarelUtils.getMediaPath(data);
                if (!TextUtils.isEmpty(mediaPath)) {
                    // Stored as a file: URI string; the presenter uploads any entry not starting
                    // with "http" by turning it back into a File through URI.create, so this form
                    // must be kept.
                    Uri uri = Uri.fromFile(new File(mediaPath));
                    imageItemAdapter.appendImage(uri.toString());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickSubmit() {
        // tvType holds the picker's confirmed choice; if it is still empty, the presenter rejects
        // the submit with a message.
        String cause = tvType.getText().toString();
        String details = etFeedback.getText().toString();
        String contact = etContact.getText().toString();
        List<String> imagePathList = imageItemAdapter.getImagePathList();

        presenter.submit(cause, details, imagePathList, contact);
    }

    @Override
    public void showCauseList(List<String> itemList) {
        BottomTextPicker textPicker = new BottomTextPicker();
        textPicker.setListener(new BottomTextPicker.Listener() {
            @Override
            public void onTextPickerCreated(TextPicker picker) {
                // The picker wheel shows five rows at a time.
                picker.setVisibleItemCount(5);
                picker.resetTextList(itemList);
            }

            @Override
            public void onTextPickedConfirm(String selectedItem) {
                tvType.setText(selectedItem);
            }
        });
        textPicker.show(getSupportFragmentManager(), "cause-picker");
    }

    @Override
    public void promptLoadCauseListFailure() {
        showPromptText("查询返回类型失败，请重试");
    }

    @Override
    public void showSubmitSuccess() {
        showPromptText("提交成功");
        // The screen closes right after the success prompt is requested.
        finish();
    }

    @Override
    public void showSubmitFailure() {
        showPromptText("提交失败，请重试");
    }

    void onClickCauses() {
        // Each tap reloads the list from the repository; nothing is cached between picks.
        presenter.refreshCauseList();
    }
}
