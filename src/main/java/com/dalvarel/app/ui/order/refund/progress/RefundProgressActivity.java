/*
 * Shows the refund progress of one order. When the content view is ready, it binds the views,
 * creates a presenter, reads the order id and paid price from the launching intent, and asks the
 * presenter to load progress. The presenter calls back showRefundInfo, which sets three step dots,
 * formats three timestamps, fills the text fields and stores two phone numbers. The click handlers
 * are attached by the companion binding class and read those stored phone numbers, so what they
 * dial depends on showRefundInfo having run.
 */
package com.dalvarel.app.ui.order.refund.progress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Refund;
import com.dalvarel.app.util.DalvarelUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RefundProgressActivity extends BaseActivity<RefundProgressContract.Presenter>
        implements RefundProgressContract.View {

    TextView tvTitle;
    View vLine1;
    View vLine2;
    ImageView ivDot1;
    ImageView ivDot2;
    ImageView ivDot3;
    TextView tvDate1;
    TextView tvDate2;
    TextView tvDate3;
    TextView tvCause;
    TextView tvTotal;
    TextView tvAgency;
    TextView tvOrder;

    /**
     * Shared by all three date fields and formats in the device's default time zone; the input is
     * milliseconds, so a timestamp of 1500000000 seconds is formatted from 1500000000000.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * orderId and payPrice come from the intent and are shown as given; getStringExtra yields null
     * when an extra is absent.
     */
    private String orderId;
    private String payPrice;
    /**
     * Both phone numbers stay null until showRefundInfo copies them from the loaded Refund.
     */
    private String servicePhone;
    private String merServicePhone;

    @Override protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_refund_progress, container, false);
    }

    @Override protected void onContentViewCreated(Bundle savedInstanceState) {
        // Binding must happen first, because tvTitle is used two lines below and the view fields
        // are null until then.
        ButterKnife.bind(this);
        // The instance is not kept here; its constructor calls setPresenter on this activity
        // before presenter.refreshProgress is used below.
        new RefundProgressPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());
        tvTitle.setText("退款进度");
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order-id");
        payPrice = intent.getStringExtra("order-price");
        presenter.refreshProgress(orderId);
    }

    ///////////////////////////////////////////////////////////////////////////
    // OnClick
    ///////////////////////////////////////////////////////////////////////////

    void onClickBack() {
        onBackPressed();
    }

    /**
     * merServicePhone is only set after showRefundInfo runs. A tap before the response arrives
     * opens no dialer.
     */
    void onClickAgency() {
        DalvarelUtils.makeCall(this, merServicePhone);
    }

    void onClickDalvarel() {
        // Like the agency handler, this passes whatever servicePhone holds, which is null before
        // the first response.
        DalvarelUtils.makeCall(this, servicePhone);
    }

    ///////////////////////////////////////////////////////////////////////////
    // View Override
    ///////////////////////////////////////////////////////////////////////////

    @Override public void showRefundInfo(Refund refund) {
        // Status "2" marks all three steps finished; any other value, including null, which
        // TextUtils.equals accepts, lights only the first dot.
        if (TextUtils.equals(refund.refundStatus, "2")) {
            ivDot1.setImageResource(R.drawable.dot_refund_finish);
            ivDot2.setImageResource(R.drawable.dot_refund_finish);
            ivDot3.setImageResource(R.drawable.dot_refund_finish);
        } else {
            ivDot1.setImageResource(R.drawable.dot_refund_finish);
            ivDot2.setImageResource(R.drawable.dot_refund_normal);
            ivDot3.setImageResource(R.drawable.dot_refund_normal);
        }
        // Each timestamp is a string of epoch seconds; null or empty clears the field, while a
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(refund.refundApplyTime)) {
            tvDate1.setText(dateFormat.format(new Date(Long.parseLong(refund.refundApplyTime) * 1000L)));
        } else {
            tvDate1.setText("");
        }
        if (!TextUtils.isEmpty(refund.refundAgreeTime)) {
            tvDate2.setText(dateFormat.format(new Date(Long.parseLong(refund.refundAgreeTime) * 1000L)));
        } else {
            tvDate2.setText("");
        }
        if (!TextUtils.isEmpty(refund.refundReasonTime)) {
            tvDate3.setText(dateFormat.format(new Date(Long.parseLong(refund.refundReasonTime) * 1000L)));
        } else {
            tvDate3.setText("");
        }
        tvCause.setText(refund.refundReasonWap);
        // The order number comes from the intent extra, not from the Refund, so a missing extra
        // shows nothing here.
        tvOrder.setText(orderId);
        tvAgency.setText(refund.merShortname);
        tvTotal.setText(payPrice);
        // Stored for the two click handlers, which dial these numbers on tap.
        servicePhone = refund.servicePhone;
        merServicePhone = refund.merServicePhone;
    }
}
