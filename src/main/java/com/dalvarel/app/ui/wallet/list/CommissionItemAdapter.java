/*
 * Renders each Commission as a list row with a signed, formatted amount, a title and a time. Only
 * the first entry of the item's list is read. The amount is drawn in a blue tone when
 * setUseBlue(true) was called before the rows are bound.
 */
package com.dalvarel.app.ui.wallet.list;

import com.dalvarel.app.R;
import com.dalvarel.app.data.Commission;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CommissionItemAdapter extends BaseQuickAdapter<Commission, BaseViewHolder> {

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private boolean useBlue;

    public CommissionItemAdapter(List<Commission> data) {
        super(R.layout.layout_payment_item, data);
    }

    public void setUseBlue(boolean useBlue) {
        this.useBlue = useBlue;
    }

    @Override
    protected void convert(BaseViewHolder helper, Commission item) {
        // Assumes every item's list has at least one element, since get(0) on an empty list
        // throws.
        Commission.Item commission = item.list.get(0);

        // amount
        String price = (commission.type == Commission.TYPE_INCREASE ? "+" : "-") + DalvarelUtils.formatPrice(commission.number);
        helper.setText(R.id.tv_amount, price);
        // Colors are ARGB with full alpha. useBlue is read on each bind, so changing it affects
        // only rows bound afterwards.
        int amountTextColor = useBlue ? 0xFF34B8F3 : 0xFF353535;
        helper.setTextColor(R.id.tv_amount, amountTextColor);

        // title
        helper.setText(R.id.tv_payment_title, commission.title);

        // datetime
        helper.setText(R.id.tv_payment_datetime, commission.addTime);
    }
}
