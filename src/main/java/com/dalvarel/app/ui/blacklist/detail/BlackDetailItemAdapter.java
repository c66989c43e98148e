/*
 * Renders each BlackDetailItem into layout_black_detail_item. The adapter writes the formatted
 * date and the cause as text, sets the visibility of the brief text and the WebView, and loads
 * HTML into the WebView. The showType set by the activity decides which field becomes that HTML:
 * content in report mode, article otherwise. Changing showType affects only rows bound afterwards.
 */
package com.dalvarel.app.ui.blacklist.detail;

import android.webkit.WebView;

import com.dalvarel.app.R;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BlackDetailItemAdapter extends BaseQuickAdapter<BlackDetailItem, BaseViewHolder> {

    /**
     * Output is year/month/day with slashes; the default time zone decides which day a timestamp
     * falls on.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private int showType;

    BlackDetailItemAdapter(List<BlackDetailItem> data) {
        super(R.layout.layout_black_detail_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BlackDetailItem item) {
        // time is in seconds and is multiplied by 1000 for Date's milliseconds; the product stays
        // a long, so values of 1e9 and above do not overflow.
        holder.setText(R.id.tv_date, dateFormat.format(new Date(item.time * 1000)));
        holder.setText(R.id.tv_cause, item.reportType);
        WebView webView = holder.getView(R.id.wv_content);
        // Both branches set the same visibility; they differ only in which field is loaded into
        // the WebView.
        if (showType == BlackDetailContract.SHOW_TYPE_REPORT) {
            holder.setGone(R.id.tv_brief, false);
            holder.setGone(R.id.wv_content, true);
            DalvarelUtils.loadHtmlData(webView, item.content);
        } else {
            holder.setGone(R.id.tv_brief, false);
            holder.setGone(R.id.wv_content, true);
            DalvarelUtils.loadHtmlData(webView, item.article);
        }
    }

    /**
     * This should be called before rows are bound, as BlackDetailActivity does before attaching
     * the adapter.
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }
}
