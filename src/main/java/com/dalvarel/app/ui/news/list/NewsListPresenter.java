/*
 * Holds the label state for the news list: every category from the data source cached in newsTags,
 * the user's channels in myTags, and currentTag. Categories are fetched once and reused
 * afterwards. Article pages go through PagingHelper: load and next lead to getNewsList with a page
 * and row count, and results reach the view through showMoreNewsList. When no tag is chosen,
 * currentTag falls back to the user's first channel, then to the first category.
 */
package com.dalvarel.app.ui.news.list;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.News;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter extends DalvarelPresenter<NewsListContract.View> implements NewsListContract.Presenter {

    private PagingHelper<News> pagingHelper;
    private List<ATag> myTags;
    private List<ATag> newsTags;
    private ATag currentTag;

    NewsListPresenter(NewsListContract.View view, SchedulerProvider schedulerProvider, DalvarelRepository dataSource) {
        super(view, schedulerProvider, dataSource);

        view.setPresenter(this);
        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        // The helper delivers each page and its last-page flag straight to the view, and asks
        // getNewsList for every page it needs.
        pagingHelper.setOnDataChangeListener(view::showMoreNewsList);
        pagingHelper.setOnPageLoadCallback(this::getNewsList);
    }

    @Override
    public void setupMyLabelList(List<ATag> labels) {
        myTags = labels;
        // false rebuilds the tabs from the new list rather than reopening the editor.
        displayNewsLabelList(false);
    }

    @Override
    public void refreshNewsLabels(boolean showSelection) {
        // Once categories are cached, no second request is made.
        if (newsTags != null) {
            displayNewsLabelList(showSelection);
            return;
        }

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.newsCategories())
                .subscribe(tags -> {
                    // The cache is filled before displaying, so displayNewsLabelList sees it.
                    newsTags = tags;
                    view.hideLoadingIndicator();
                    displayNewsLabelList(showSelection);
                }, error -> {
                    DalvarelLibrary.pError(error);
                    view.hideLoadingIndicator();
                    view.promptLoadNewsLabelListFailure();
                });
    }

    @Override
    public void refreshNewsList(ATag tag) {
        // Clearing before load means the first page replaces the old rows instead of following
        // them.
        if (tag != null) currentTag = tag;
        view.clearNewsList();
        pagingHelper.load();
    }

    @Override
    public void loadMoreNewsList() {
        pagingHelper.next();
    }

    private void getNewsList(int page, int rows) {
        // Fallback order: the current tag, then the user's first channel, then the first category.
        // With none of these, the page is marked failed without a request.
        if (currentTag == null)
            currentTag = myTags != null && myTags.size() > 0 ? myTags.get(0) : null;
        if (currentTag == null)
            currentTag = newsTags != null && newsTags.size() > 0 ? newsTags.get(0) : null;
        if (currentTag == null) {
            pagingHelper.setFailed();
            return;
        }

        view.showLoadingIndicator();
        // The request uses the current tag's id at the moment of the call, so switching tabs
        // affects the next page requested.
        ioToUI(dalvarelDataSource.newsList(page, rows, currentTag.id))
                .subscribe(articles -> {
                    view.hideLoadingIndicator();
                    pagingHelper.setResult(articles);
                }, error -> {
                    DalvarelLibrary.pError(error);
                    view.hideLoadingIndicator();
                    pagingHelper.setFailed();
                    view.promptLoadNewsListFailure();
                });
    }

    private void displayNewsLabelList(boolean showSelection) {
        // The editor receives both lists as they are; myTags may be null there, and
        // showSelectionPanel accepts that.
        if (showSelection) {
            view.showSelectionPanel(newsTags, myTags);
        } else {
            // On the first display, the user's channels start as a copy of every category.
            if (myTags == null) {
                myTags = new ArrayList<>(5);
                myTags.addAll(newsTags);
            }
            view.showNewsLabels(myTags);
        }
        // Picks a default tag once labels are known, so a later page request has a category even
        // before any tab is chosen.
        if (currentTag == null && myTags != null && !myTags.isEmpty()) {
            currentTag = myTags.get(0);
        }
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
