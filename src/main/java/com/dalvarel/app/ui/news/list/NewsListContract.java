/*
 * Splits the news list screen into presenter requests for labels and article pages, and view
 * callbacks that show tabs, the channel editor, appended pages and failure prompts.
 */
package com.dalvarel.app.ui.news.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.News;

import java.util.List;

public interface NewsListContract {
    interface Presenter extends BasePresenter {

        /**
         * Replaces the user's chosen labels and rebuilds the tab strip from them.
         */
        void setupMyLabelList(List<ATag> labels);

        /**
         * true fills the channel editor; false rebuilds the tabs.
         */
        void refreshNewsLabels(boolean showSelection);

        /**
         * A null tag keeps the presenter's current category.
         */
        void refreshNewsList(ATag tag);

        void loadMoreNewsList();
    }

    interface View extends BaseView<Presenter> {

        void showNewsLabels(List<ATag> labels);

        void showSelectionPanel(List<ATag> newsLabels, List<ATag> myLabels);

        void clearNewsList();

        /**
         * isLastPage tells the view to stop offering more pages.
         */
        void showMoreNewsList(List<News> articles, boolean isLastPage);

        void promptLoadNewsListFailure();

        void promptLoadNewsLabelListFailure();
    }
}
