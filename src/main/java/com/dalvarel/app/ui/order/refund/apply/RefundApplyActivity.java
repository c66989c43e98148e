/*
 * Builds the refund request screen for one order: it shows the course card, lets the user pick a
 * refund reason and attach images, and passes the entered values to the presenter. Order id and
 * course arrive as intent extras and are handed to the presenter in onContentViewCreated. The
 * presenter calls back into showCourseCard, showReasonList and showRefundSuccess. Picked images
 * come back through onActivityResult and are kept in the grid adapter until submit reads them.
 */
package com.dalvarel.app.ui.order.refund.apply;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.dalvarel.app.adapter.GridImageAdapter;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.widget.picker.BottomTextPicker;
import com.dalvarel.app.widget.picker.text.TextPicker;

import java.io.File;
import java.util.List;

public class RefundApplyActivity extends BaseActivity<RefundApplyContract.Presenter> implements RefundApplyContract.View {
    /**
     * Request code for the image selector, checked in onActivityResult to tell its result apart
     * from other activities' results.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 0x01;

    TextView tvTitle;
    RecyclerView rvImages;
    TextView tvReason;
    EditText etDesc;

    ImageView sdvImage;
    TextView tvCourseTitle;
    TextView tvPrice;
    TextView tvPriceOrigin;
    TextView tvBrief;

    /**
     * Holds the attached image strings; onClickSubmit reads them back with getImagePathList.
     */
    private GridImageAdapter imageItemAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, parent, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_refund_apply, parent, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Must run first: every view field below is null until binding fills it.
        ButterKnife.bind(this);

        // The result is not kept because the presenter's constructor passes itself to this view
        // through setPresenter, so this must come before any presenter call below.
        new RefundApplyPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("申请退款");

        // Three-column grid; tapping the append cell opens the image selector with
        // REQUEST_CODE_SELECT_IMAGE.
        imageItemAdapter = new GridImageAdapter(null, true, 6);
        imageItemAdapter.setOnImageClickListener(new GridImageAdapter.OnImageClickListener() {
            @Override
            public void onClickImage(String url) {

            }

            @Override
            public void onAppendImage() {
                DalvarelUtils.openImageSelector(RefundApplyActivity.this, REQUEST_CODE_SELECT_IMAGE);
            }
        });
        rvImages.setAdapter(imageItemAdapter);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));

        Intent intent = getIntent();
        // Null if the extra is absent; it is stored as is and sent with the refund request.
        String orderId = intent.getStringExtra("order-id");
        presenter.setupOrderId(orderId);

        // setupCourse calls showCourseCard at once, which reads course fields, so this extra must
        // be present.
        Course course = (Course) intent.getSerializableExtra("course-item-data");
        presenter.setupCourse(course);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the selector's result is handled here; any other request code goes to the
        // superclass.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (resultCode == RESULT_OK) {
                String imagePath = DalvarelUtils.getMediaPath(data);
                if (!TextUtils.isEmpty(imagePath)) {
                    Uri imageUri = Uri.fromFile(new File(imagePath));
                    imageItemAdapter.appendImage(imageUri.toString());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showCourseCard(Course course) {
        DalvarelUtils.loadImageUrl(this, course.image, sdvImage);
        tvCourseTitle.setText(course.name);
        // On promotion the original price is shown struck through with an s tag. Otherwise it is
        // made INVISIBLE, not GONE, so it keeps its layout space.
        if (course.isPromotion()) {
            tvPrice.setText(course.getTrimPrice());
            tvPriceOrigin.setText(Html.fromHtml("<s>" + course.getTrimOtPrice() + "</s>"));
        } else {
            tvPrice.setText(course.getTrimPrice());
            tvPriceOrigin.setVisibility(View.INVISIBLE);
        }
        tvBrief.setText(course.info);
    }

    @Override
    public void showRefundSuccess() {
        showMessage("提交退款成功");
        finish();
    }

    @Override
    public void showReasonList(final List<String> reasonList) {
        // A new picker is built on every call; the list is only loaded once the picker has created
        // its TextPicker.
        BottomTextPicker picker = new BottomTextPicker();
        picker.setListener(new BottomTextPicker.Listener() {
            @Override
            public void onTextPickerCreated(TextPicker textPicker) {
                textPicker.setVisibleItemCount(5);
                textPicker.resetTextList(reasonList);
            }

            @Override
            public void onTextPickedConfirm(String text) {
                // The confirmed text becomes the refund cause that onClickSubmit reads back from
                // this TextView.
                tvReason.setText(text);
            }
        });
        picker.show(getSupportFragmentManager(), "reason-picker");
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickReason() {
        // The presenter fetches the list only when it has none cached, then calls showReasonList.
        presenter.refreshReasonList();
    }

    /**
     * No checks here; the presenter rejects an empty cause or an empty description with a message.
     */
    void onClickSubmit() {
        String cause = tvReason.getText().toString();
        String info = etDesc.getText().toString();
        List<String> imagePathList = imageItemAdapter.getImagePathList();
        presenter.submit(cause, info, imagePathList);
    }
}
