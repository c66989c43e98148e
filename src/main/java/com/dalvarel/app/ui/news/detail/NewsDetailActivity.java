/*
 * Shows one news article. It inflates the shared action bar and the detail layout, binds the
 * views, creates its presenter, and asks the presenter to load the article whose id arrived in the
 * "web-news-id" extra. The presenter calls back showNewsDetail, which fills in the title, a
 * reformatted publish date and the HTML body.
 */
package com.dalvarel.app.ui.news.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.News;
import com.dalvarel.app.util.DalvarelUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsDetailActivity extends BaseActivity<NewsDetailContract.Presenter>
        implements NewsDetailContract.View {

    TextView tvTitle;
    TextView tvNewsTitle;
    TextView tvPublish;
    WebView tvContent;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_news_detail, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Binding must happen before any view field is used. It fills tvTitle and the other view
        // fields, and wires the back icon to onClickBack.
        ButterKnife.bind(this);
        // The presenter constructor calls setPresenter on this view, so the presenter field is set
        // after this line even though the new object is not stored here.
        new NewsDetailPresenter(this, DalvarelInjection.provideSchedulerProvider(), DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("新闻详情");

        // The key must match the one NewsListActivity writes. If the extra is absent, null is
        // passed on as the id.
        String newsId = getIntent().getStringExtra("web-news-id");
        presenter.refreshNewsDetail(newsId);
    }

    void onClickBack() {
        onBackPressed();
    }

    /**
     * Dates are parsed with the source pattern and printed again with the target pattern, which
     * keeps only the day and drops the time.
     */
    private final SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);


    @Override
    public void showNewsDetail(News news) {
        tvNewsTitle.setText(news.title);
        String publishDate = news.createTime;
        // If createTime does not match the source pattern, publishDate keeps the raw string, so
        // the unformatted value is shown instead.
        try {
            publishDate = targetFormat.format(sourceFormat.parse(news.createTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvPublish.setText(publishDate);
        DalvarelUtils.loadHtmlData(tvContent, news.content);
    }
}
