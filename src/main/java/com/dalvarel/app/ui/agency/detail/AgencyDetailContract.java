package com.dalvarel.app.ui.agency.detail;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Agency;

/**
 * contract between AgencyDetail view and presenter
 */
public interface AgencyDetailContract {

    /**
     * The detail is the only thing the presenter sends back; a collect change arrives as a new
     * detail.
     */
    interface View extends BaseView<Presenter> {

        /**
         * Called after every successful load, including the reload that follows a collect or
         * uncollect.
         */
        void showDetail(Agency agency);
    }

    interface Presenter extends BasePresenter {

        /**
         * Shows the loading indicator; on error only the indicator is hidden.
         */
        void refreshDetail(String agencyId);

        /** 收藏、取消收藏 */
        void collectOrUnCollect(String agencyId);
    }
}
