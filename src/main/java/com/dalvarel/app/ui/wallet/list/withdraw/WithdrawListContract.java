/*
 * Pairs the withdrawal-record screen with its presenter. The view clears the list, appends pages
 * or reports a failed page, and the presenter offers a full refresh and a next-page load. The
 * isLoadAll flag tells the view that no more pages remain.
 */
package com.dalvarel.app.ui.wallet.list.withdraw;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Commission;

import java.util.List;

public interface WithdrawListContract {

    interface View extends BaseView<Presenter> {

        void clearCommissionList();
        void showCommissionList(List<Commission> commissionList, boolean isLoadAll);
        void promptLoadPageFailure();
    }

    interface Presenter extends BasePresenter {

        void refreshCommissionList();
        void loadMoreCommissionList();
    }
}
