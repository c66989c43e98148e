package com.dalvarel.app.ui.order.check;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.PrePay;
import com.dalvarel.app.ui.order.result.OrderResultActivity;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.wxapi.WeChatApi;
import com.dalvarel.app.wxapi.WeChatPayInfo;

/**
 * Confirms the purchase of one course, given as the Serializable "course-item-data". Paying
 * creates the order, hands it to WeChat and then shows the result page.
 */
public class OrderCheckActivity extends BaseActivity<OrderCheckContract.Presenter>
        implements OrderCheckContract.View {

    /**
     * Bound by OrderCheckActivity_ViewBinding and set to null again by its unbind.
     */
    TextView tvTitle;
    ImageView sdvImage;
    TextView tvCourseTitle;
    TextView tvBrief;
    TextView tvPrice;

    private Course course;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_order_check, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {

        // Binding must happen before the views are filled below.
        ButterKnife.bind(this);

        // The presenter's constructor calls setPresenter on this activity, so onClickPay can use
        // presenter afterwards.
        new OrderCheckPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("确认订单");

        // Both callers (course detail and buy again) always put the course here.
        course = (Course) getIntent().getSerializableExtra("course-item-data");
        // course is dereferenced without a check, so the extra must be present.
        DalvarelUtils.loadImageUrl(this, course.image, sdvImage);
        tvCourseTitle.setText(course.name);
        tvBrief.setText(course.info);
        tvPrice.setText(course.getTrimPrice());
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickPay() {
        // Only the id goes to the server. The title and price shown come from the intent.
        presenter.createOrder(course.id);
    }

    /**
     * Sent to WeChat as OrderListActivity does. The loading indicator stays up until WeChat
     * reports back; then the result page opens and this screen closes.
     */
    @Override
    public void showCreateSuccess(PrePay prePay) {

        showLoadingIndicator();

        // Each config field maps one to one onto the WeChatPayInfo constructor arguments, in this
        // order.
        PrePay.Config config = prePay.method.config;
        WeChatPayInfo weChatPayInfo = new WeChatPayInfo(config.appid,
                config.partnerid,
                config.prepayid,
                config.signWay,
                config.noncestr,
                config.timestamp,
                config.sign);
        // The callback opens the result page on success and on failure alike. Only the boolean
        // extra differs.
        WeChatApi.getInstance().sendPayReq(weChatPayInfo, resp -> {
            hideLoadingIndicator();
            // A null response counts as failure; errCode 0 is the WeChat success code.
            Intent intent = new Intent(OrderCheckActivity.this, OrderResultActivity.class);
            intent.putExtra("order-pay-data", resp != null && resp.errCode == 0);
            startActivity(intent);
            // This screen closes, so back from the result page skips it.
            finish();
        });
    }
}
