/*
 * Shows the details of one order. After binding its views, the activity creates an
 * OrderDetailPresenter, which registers itself as this activity's presenter, and then hands it the
 * id from the launching intent's "order-id" extra. The presenter later calls back with
 * showOrderDetail when the order loads, or with hideOrderDetail when loading fails. Copy and back
 * clicks reach this class through OrderDetailActivity_ViewBinding.
 */
package com.dalvarel.app.ui.order.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.Html;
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
import com.dalvarel.app.data.Order;
import com.dalvarel.app.util.DalvarelUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter>
        implements OrderDetailContract.View {
    TextView tvTitle;

    ImageView sdvImage;

    TextView tvCourseTitle;

    TextView tvPrice;

    TextView tvPriceOrigin;

    TextView tvBrief;

    TextView tvTotalPrice;

    TextView tvCouponPrice;

    TextView tvFinalPrice;

    TextView tvOrderId;

    TextView tvPayment;

    TextView tvOrderTime;

    TextView tvPayTime;

    /**
     * Formats order timestamps as year-month-day hour:minute in the device's default time zone;
     * this one instance is reused for both time fields in showOrderDetail.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, parent, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_order_detail, parent, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Must run before the presenter is created and before tvTitle is used, because every bound
        // view field is null until binding fills it.
        ButterKnife.bind(this);

        // the presenter registers itself with this view
        new OrderDetailPresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("订单详情");

        // If the extra is missing, orderId is null and is passed on to the presenter unchanged.
        String orderId = getIntent().getStringExtra("order-id");
        presenter.setupOrderId(orderId);
    }

    @Override
    public void showOrderDetail(Order order) {
        // Only the first cart entry's course is displayed, so the order must carry at least one
        // entry.
        Course course = order.cartList[0].course;

        tvOrderId.setText(order.orderId);
        DalvarelUtils.loadImageUrl(this, course.image, sdvImage);
        tvCourseTitle.setText(course.name);
        // A promoted course shows its original price struck through with an HTML s tag. Otherwise
        // the original-price view is made INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        if (course.isPromotion()) {
            tvPrice.setText(course.getTrimPrice());
            tvPriceOrigin.setText(Html.fromHtml(("<s>" + course.getTrimOtPrice()) + "</s>"));
        } else {
            tvPrice.setText(course.getTrimPrice());
            tvPriceOrigin.setVisibility(View.INVISIBLE);
        }
        tvBrief.setText(course.info);
        tvTotalPrice.setText(order.getTrimTotalPrice());
        tvCouponPrice.setText(order.getTrimCouponPrice());
        tvFinalPrice.setText(order.getTrimPayPrice());

        // The order times are in seconds, and the 1000L factor turns them into milliseconds in
        // long arithmetic. For example, 60 becomes 60000 ms, which is one minute past the epoch.
        tvOrderTime.setText(dateFormat.format(new Date(order.createTime * 1000L)));
        tvPayTime.setText(dateFormat.format(new Date(order.payTime * 1000L)));
    }

    void onClickCopy() {
        // getSystemService may return null; in that case nothing is copied and no message is
        // shown.
        ClipboardManager cm = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        if (cm != null) {
            // Copies whatever the order-id view currently shows, so the copied text is empty until
            // showOrderDetail has run.
            cm.setPrimaryClip(ClipData.newPlainText("Label", tvOrderId.getText()));
            showMessage("复制成功");
        }
    }

    void onClickBack() {
        onBackPressed();
    }

    @Override
    public void hideOrderDetail() {
        // A failed load closes the screen the same way the back button does.
        onBackPressed();
    }


}
