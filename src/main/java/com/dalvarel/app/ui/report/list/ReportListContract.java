/*
 * Declares the two sides of the report list screen. The view clears, appends pages of reports and
 * shows load failures; the presenter refreshes from the start or loads the next page.
 */
package com.dalvarel.app.ui.report.list;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Report;

import java.util.List;

/**
 * 1. 上传的举报列表
 */

public interface ReportListContract {

    interface View extends BaseView<Presenter> {

        void clearReportList();

        void showMoreReportList(List<Report> reportList, boolean completely);

        void promptLoadPageFailure();
    }

    interface Presenter extends BasePresenter {
        void refreshReportList();
        void loadMoreReportList();
    }
}
