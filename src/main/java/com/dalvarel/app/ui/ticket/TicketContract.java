/*
 * Declares both sides of the coupon list screen: the presenter's refresh and load-more requests,
 * and the view's callbacks for clearing, appending pages and reporting failure.
 */
package com.dalvarel.app.ui.ticket;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Coupon;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface TicketContract {

    interface Presenter extends BasePresenter {

        void refreshTicketList();

        void loadMoreTicketList();

    }

    interface View extends BaseView<Presenter> {

        void clearTicketList();

        /**
         * isCompleted is true when no further page follows; TicketActivity names it isLastPage.
         */
        void showMoreTicketList(List<Coupon> data, boolean isCompleted);

        /**
         * 提示分页加载失败
         */
        void promptLoadPageFailure();
    }
}
