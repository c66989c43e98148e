/*
 * Binds each coupon to a row: price, title and expiry date, with colors and the use-now background
 * chosen by whether the coupon is still unused. The use-now button is registered as a child click
 * target, so its taps reach the activity's item-child listener.
 */
package com.dalvarel.app.ui.ticket;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Coupon;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TicketAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public TicketAdapter(List<Coupon> data) {
        super(R.layout.layout_tickit_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        helper.setText(R.id.tv_value, DalvarelUtils.formatPrice(item.couponPrice));
        helper.setText(R.id.tv_ticket_name, item.couponTitle);
        // endTime is in seconds; the date is printed as year-month-day in the device's default
        // time zone.
        helper.setText(R.id.tv_ticket_validate, "有效期至" + dateFormat.format(new Date(item.endTime * 1000L)));
        // Both branches set every styled view, so a recycled row never keeps the colors of the
        // coupon bound to it before.
        if (item.status == Coupon.ST_NOT_USE) {
            helper.setTextColor(R.id.tv_value_unit, 0xfff46e2e);
            helper.setTextColor(R.id.tv_value, 0xfff46e2e);
            helper.setTextColor(R.id.tv_ticket_name, 0xff353535);
            helper.setTextColor(R.id.tv_ticket_validate, 0xff666666);
            helper.setTextColor(R.id.tv_ticket_scope, 0xff666666);
            helper.setTextColor(R.id.tv_use_now, 0xffffffff);
            helper.setBackgroundRes(R.id.tv_use_now, R.drawable.bg_get_captcha);
        } else {
            helper.setTextColor(R.id.tv_value_unit, 0xffd7d7d7);
            helper.setTextColor(R.id.tv_value, 0xffd7d7d7);
            helper.setTextColor(R.id.tv_ticket_name, 0xffd7d7d7);
            helper.setTextColor(R.id.tv_ticket_validate, 0xffd7d7d7);
            helper.setTextColor(R.id.tv_ticket_scope, 0xffd7d7d7);
            helper.setTextColor(R.id.tv_use_now, 0xffffffff);
            helper.setBackgroundRes(R.id.tv_use_now, R.drawable.bg_get_captcha_gray);
        }
        helper.addOnClickListener(R.id.tv_use_now);
    }
}
