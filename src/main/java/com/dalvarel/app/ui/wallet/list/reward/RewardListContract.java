/*
 * Defines the paged commission list. The presenter offers refresh and load-more. The view clears
 * the list, receives each page with a flag saying whether it is the last, and shows a prompt when
 * a page fails to load.
 */
package com.dalvarel.app.ui.wallet.list.reward;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Commission;

import java.util.List;

public interface RewardListContract {
    interface Presenter extends BasePresenter {
        void refreshCommissionList();

        void loadMoreCommissionList();
    }

    interface View extends BaseView<Presenter> {
        void clearCommissionList();

        void showCommissionList(List<Commission> payments, boolean isLast);

        void promptLoadPageFailure();
    }
}
