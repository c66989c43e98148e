/*
 * Binds each Order to one list row: the first cart entry's course name and info, the order id, the
 * creation date and the trimmed pay price. It then chooses which of the two action buttons show,
 * with what style and label, from status.type, and sets the row background last. Only the two
 * buttons are registered as child-click targets, so the activity decides what a tap does by
 * matching the same status values again.
 */
package com.dalvarel.app.ui.order.list;

import android.support.annotation.IdRes;
import android.text.TextUtils;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Order;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderItemAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

    /**
     * Fixed yyyy-MM-dd pattern, held once per adapter and used only from convert.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    OrderItemAdapter(List<Order> data) {
        super(R.layout.layout_order_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {

        // Both buttons are registered on every bind; whether a tap does anything is decided later
        // by the activity from the order's status.
        helper.addOnClickListener(R.id.btn_action_1);
        helper.addOnClickListener(R.id.btn_action_2);

        // Reads index 0 directly, so every order must carry at least one cart entry with a course.
        helper.setText(R.id.tv_course_title, item.cartList[0].course.name);
        helper.setText(R.id.tv_course_desc, item.cartList[0].course.info);

        helper.setText(R.id.tv_order_id, "订单号码 " + item.orderId);
        // createTime is in seconds.
        helper.setText(R.id.tv_order_time, "下单日期 " + dateFormat.format(new Date(item.createTime * 1000)));
        helper.setText(R.id.tv_order_price, "订单金额 " + item.getTrimPayPrice() + "元");

        // status.type must be non-null: TextUtils.equals accepts null, but showBackground at the
        // end switches on the same value.
        if (TextUtils.equals("0", item.status.type)) {
            showStrokeAction(helper, R.id.btn_action_1, "删除订单");
            showSolidAction(helper, R.id.btn_action_2, "立即支付");

        } else if (TextUtils.equals("2", item.status.type)) {
            hideAction(helper, R.id.btn_action_1);
            showSolidAction(helper, R.id.btn_action_2, "申请退款");

        } else if (TextUtils.equals("3", item.status.type)) {
            showStrokeAction(helper, R.id.btn_action_1, "评价课程");
            showSolidAction(helper, R.id.btn_action_2, "再次购买");

        } else if (TextUtils.equals("-1", item.status.type) ||
                TextUtils.equals("-2", item.status.type) ||
                TextUtils.equals("-3", item.status.type)) {

            hideAction(helper, R.id.btn_action_1);
            showSolidAction(helper, R.id.btn_action_2, "查看退款");

        } else {

            // Any status not matched above, for example "4" or "-9", lands here and gets only the
            // outlined first button.
            showStrokeAction(helper, R.id.btn_action_1, "删除订单");
            hideAction(helper, R.id.btn_action_2);
        }

        showBackground(helper, item.status.type);
    }

    private void hideAction(BaseViewHolder helper, @IdRes int viewId) {
        // With false, setGone marks the view GONE, so the button takes no space in the row.
        helper.setGone(viewId, false);
    }

    private void showStrokeAction(BaseViewHolder helper, @IdRes int viewId, String text) {
        // Passing true makes the button visible again, which a recycled row needs after an earlier
        // bind hid it.
        helper.setGone(viewId, true);
        helper.setTextColor(viewId, 0xffe8786b);
        helper.setBackgroundRes(viewId, R.drawable.bg_order_action_stroke);
        helper.setText(viewId, text);
    }

    private void showSolidAction(BaseViewHolder helper, @IdRes int viewId, String text) {
        helper.setGone(viewId, true);
        // Same steps as showStrokeAction, but with white text over the solid drawable.
        helper.setTextColor(viewId, 0xffffffff);
        helper.setBackgroundRes(viewId, R.drawable.bg_order_action_solid);
        helper.setText(viewId, text);
    }

    /**
     * Groups status codes into three backgrounds: "2", "3" and "4" share one image, and the
     * negative codes including "-9" share another. Any other value, for example "0", gets the
     * third.
     */
    private void showBackground(BaseViewHolder helper, String type) {
        switch (type) {
            case "2":
            case "3":
            case "4":
                helper.setBackgroundRes(R.id.rl_order, R.mipmap.mbg_pay_success);
                break;

            case "-1":
            case "-2":
            case "-3":
            case "-9":
                helper.setBackgroundRes(R.id.rl_order, R.mipmap.mbg_pay_failure);
                break;

            default:
                helper.setBackgroundRes(R.id.rl_order, R.mipmap.mbg_pay_waiting);
                break;
        }
    }
}
