/*
 * Loads a single article for the detail screen. It shows the loading indicator, subscribes to the
 * data source's newsDetail stream through ioToUI, and then either passes the article to the view
 * or logs the error. Both paths hide the indicator. subscribe and unsubscribe do nothing, so the
 * request is not tied to the view's lifecycle here.
 */
package com.dalvarel.app.ui.news.detail;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.News;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class NewsDetailPresenter extends DalvarelPresenter<NewsDetailContract.View> implements NewsDetailContract.Presenter {

    NewsDetailPresenter(NewsDetailContract.View view, SchedulerProvider schedulerProvider, DalvarelRepository dataSource) {
        super(view, schedulerProvider, dataSource);

        // The activity depends on this call to get its presenter, because it does not keep the
        // object it constructs.
        view.setPresenter(this);
    }

    @Override
    public void refreshNewsDetail(String newsId) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.newsDetail(newsId))
                .subscribe(newsData -> {
                    // The article is shown before the indicator hides. On failure the view shows
                    // no prompt, only the hidden indicator.
                    view.showNewsDetail(newsData);
                    view.hideLoadingIndicator();
                }, error -> {
                    DalvarelLibrary.pError(error);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void subscribe() {
        // do nothing
    }

    @Override
    public void unsubscribe() {
        // do nothing
    }
}
