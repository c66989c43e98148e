/*
 * Links the blacklist detail presenter, which takes a Report and re-shows it, with its view, and
 * defines the two show types the adapter switches on.
 */
package com.dalvarel.app.ui.blacklist.detail;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Report;

public interface BlackDetailContract {

    /**
     * The adapter renders a row's content for SHOW_TYPE_REPORT and its article for any other
     * value.
     */
    int SHOW_TYPE_DETAIL = 0;
    int SHOW_TYPE_REPORT = 1;

    interface Presenter extends BasePresenter {

        void setupBlackDetail(Report item);

        void refreshDetail();

    }

    interface View extends BaseView<Presenter> {

        void showLocation(Area data);

        void showReport(Report data);

        void promptLoadPageFailure();
    }
}
