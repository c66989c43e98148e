/*
 * Pairs the detail screen with its presenter: the view asks for an article by id, and the
 * presenter hands back the News to display.
 */
package com.dalvarel.app.ui.news.detail;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.News;

public interface NewsDetailContract {
    interface Presenter extends BasePresenter {
        void refreshNewsDetail(String newsId);
    }

    interface View extends BaseView<Presenter> {
        void showNewsDetail(News newsData);
    }
}
