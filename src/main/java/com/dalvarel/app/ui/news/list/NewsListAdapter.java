/*
 * Fills one row of the article list with the title, category name, author, a day-only date and a
 * picture loaded from the article's image URL. Each adapter has its own pair of date formats for
 * turning createTime into the shown date.
 */
package com.dalvarel.app.ui.news.list;

import android.widget.ImageView;

import com.dalvarel.app.R;
import com.dalvarel.app.data.News;
import com.dalvarel.app.util.DalvarelUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsListAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    /**
     * dateFormat reads createTime, and targetFormat prints only year, month and day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    NewsListAdapter(List<News> list) {
        super(R.layout.layout_news_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        helper.setText(R.id.tv_news_title, item.title);
        helper.setText(R.id.tv_category, item.categoryName);
        helper.setText(R.id.tv_from, item.author);
        // Reformats "yyyy-MM-dd HH:mm" to "yyyy/MM/dd", dropping the time. On a mismatch the
        // exception is printed and tv_time is cleared for this item.
        try {
            // The parsed time is wrapped in an equal Date and printed without its time part.
            Date date = new Date(dateFormat.parse(item.createTime).getTime());
            helper.setText(R.id.tv_time, targetFormat.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText(R.id.tv_time, null);
        }
        ImageView imageView = helper.getView(R.id.sdv_news_picture);
        // The picture is loaded with the view's own context; the final argument is null.
        DalvarelUtils.loadImageUrl(imageView.getContext(), item.imageUrl, imageView, null);
    }
}
