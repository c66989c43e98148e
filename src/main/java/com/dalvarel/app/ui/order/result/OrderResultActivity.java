/*
 * Shows the outcome of a payment. It reads a boolean extra and sets the title, message and icon to
 * either the success or the failure variant. No presenter is created here. The binding class wires
 * three buttons: back, a button that opens the order list and closes this screen, and a button
 * that only closes this screen.
 */
package com.dalvarel.app.ui.order.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.ui.order.list.OrderListActivity;

public class OrderResultActivity extends BaseActivity<OrderResultContract.Presenter>
        implements OrderResultContract.View {

    TextView tvTitle;
    ImageView ivIcon;
    TextView tvText;

    @Override protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup container,
                                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_pay_result, container, false);
    }

    @Override protected void onContentViewCreated(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // A missing extra yields false, so the failure variant is shown unless the caller
        // explicitly passes true.
        boolean isSuccess = getIntent().getBooleanExtra("order-pay-data", false);
        if (isSuccess) {
            tvTitle.setText("支付成功");
            tvText.setText("支付成功");
            ivIcon.setImageResource(R.mipmap.mic_certified_success);
        } else {
            tvTitle.setText("支付失败");
            tvText.setText("支付失败");
            ivIcon.setImageResource(R.mipmap.mic_certified_failure);
        }
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickList() {
        startActivity(new Intent(this, OrderListActivity.class));
        // Finishing after starting the list removes this screen from the back stack, so pressing
        // back in the list does not return here.
        finish();
    }

    void onClickHome() {
        // Only finishes, returning to whichever activity lies below this one in the back stack.
        finish();
    }
}
