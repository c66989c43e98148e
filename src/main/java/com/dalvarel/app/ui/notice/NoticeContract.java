/*
 * Pairs the notice screen's view and presenter. The presenter takes user actions (refresh, load
 * more, read marks, taps), and the view receives pages, read updates and requests to open detail
 * screens.
 */
package com.dalvarel.app.ui.notice;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Notice;
import com.dalvarel.app.data.Report;

import java.util.List;

public interface NoticeContract {

    /**
     * 消息展示界面
     */
    interface View extends BaseView<Presenter> {

        void showReadMark(String id);
        void showAllRead();

        /**
         * finished true means no further page exists; all may be null.
         */
        void showMoreNotices(List<Notice> all, boolean finished);

        void showNotice(Notice notice);
        void showReport(Report report);
        void showOrder(String orderId);

        void clearNoticesList();
        void promptLoadNoticesFailure();
    }

    /**
     * 消息展示控制器
     */
    interface Presenter extends BasePresenter {

        void refreshNotices();
        void loadMoreNotices();

        void setReadMark(String id);
        void setAllRead();
        /**
         * The notice type chooses which detail screen opens after marking it read.
         */
        void handleNotice(Notice notice);
    }
}
