/*
 * Drives the notice list. A PagingHelper in page mode tracks paging and calls getMessageList for
 * each page; each result goes back to view.showMoreNotices. Tapping a notice branches on its type:
 * the notice is marked read on the server, its row is updated when the server returns true, and
 * then the matching detail screen opens. Blacklist notices first fetch their report. List requests
 * run on the io scheduler and deliver on the ui scheduler.
 */
package com.dalvarel.app.ui.notice;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Notice;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

class NoticePresenter extends DalvarelPresenter<NoticeContract.View>
        implements NoticeContract.Presenter {

    private final PagingHelper<Notice> pagingHelper;

    NoticePresenter(NoticeContract.View view,
                    SchedulerProvider schedulerProvider,
                    DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);

        // Registers with the view at once, since the activity's listeners use its presenter right
        // after construction.
        view.setPresenter(this);

        pagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        // The helper's data callback has the same shape as showMoreNotices, so pages and the
        // finished flag go straight to the view.
        pagingHelper.setOnDataChangeListener(view::showMoreNotices);
        pagingHelper.setOnPageLoadCallback(this::getMessageList);
    }

    @Override
    public void subscribe() {
        // Subscribing loads the first page.
        refreshNotices();
    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void refreshNotices() {
        // Clearing before load keeps refreshed rows from being appended to the old ones.
        view.clearNoticesList();
        pagingHelper.load();
    }

    @Override
    public void loadMoreNotices() {
        pagingHelper.next();
    }

    private void getMessageList(int pageNo, int pageSize) {

        dalvarelDataSource
                .appGetNoticeList(pageNo, pageSize)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(page -> pagingHelper.setResult(page), error -> {
                    DalvarelLibrary.pError(error);
                    pagingHelper.setFailed();
                    view.promptLoadNoticesFailure();
                });
    }

    @Override
    public void setReadMark(String id) {

        view.showLoadingIndicator();
        // A false flag leaves the rows unchanged but still hides the indicator; errors go to
        // throwableConsumer.
        ioToUI(dalvarelDataSource.appSetNoticeReadMark(id)).subscribe(flag -> {

            view.hideLoadingIndicator();
            if (flag) {
                view.showReadMark(id);
            }

        }, throwableConsumer());
    }

    @Override
    public void setAllRead() {

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.appSetAllNoticeReadMark()).subscribe(flag -> {

            view.hideLoadingIndicator();
            if (flag) {
                view.showAllRead();
            }

        }, throwableConsumer());
    }

    @Override
    public void handleNotice(Notice notice) {

        // Switching on a String throws NullPointerException for a null type; types other than the
        // three cases do nothing.
        switch (notice.type) {

            case "notify":
                setReadMarkAndGotoNoticeDetail(notice);
                break;
            case "order":
                setReadMarkAndGotoOrderDetail(notice);
                break;
            case "blacklist":
                setReadMarkAndGotoBlackDetail(notice);
                break;
        }
    }

    private void setReadMarkAndGotoNoticeDetail(Notice notice) {

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.appSetNoticeReadMark(notice.id)).subscribe(flag -> {

            view.hideLoadingIndicator();
            if (flag) {
                view.showReadMark(notice.id);
            }

            // The detail screen opens whether or not the server confirmed the read mark.
            view.showNotice(notice);

        }, throwableConsumer());
    }

    private void setReadMarkAndGotoOrderDetail(Notice notice) {

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.appSetNoticeReadMark(notice.id)).subscribe(flag -> {

            view.hideLoadingIndicator();
            if (flag) {
                view.showReadMark(notice.id);
            }

            // For order notices, targetId carries the order id.
            view.showOrder(notice.targetId);

        }, throwableConsumer());
    }

    private void setReadMarkAndGotoBlackDetail(Notice notice) {

        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.appSetNoticeReadMark(notice.id)).subscribe(flag -> {

            view.hideLoadingIndicator();
            if (flag) {
                view.showReadMark(notice.id);
            }

            // The report is fetched only after the read-mark call succeeds. An error in either
            // call goes to throwableConsumer and no screen opens.
            gotoBlackDetail(notice.targetId);

        }, throwableConsumer());
    }

    private void gotoBlackDetail(String targetId) {
        // Loads the full report by its id and then opens the blacklist detail screen with it.
        ioToUI(dalvarelDataSource.blackDetail(targetId))
                .subscribe(report -> {
                    view.hideLoadingIndicator();
                    view.showReport(report);
                }, throwableConsumer());
    }
}
