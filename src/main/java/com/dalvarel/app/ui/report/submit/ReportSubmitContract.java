/*
 * Declares the two sides of the report submit screen. The presenter takes the user type, fetches
 * report types and submits the form; the view shows the type list, plain prompts and the submit
 * outcome.
 */
package com.dalvarel.app.ui.report.submit;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.User;

import java.util.List;

/**
 * 1. 举报提交
 */

public interface ReportSubmitContract {

    interface View extends BaseView<Presenter> {

        void promptMessage(String text);

        void showReportTypeList(List<String> typeList);
        
        void showSubmitSuccess();

        void showSubmitFailure();
    }

    interface Presenter extends BasePresenter {
        void setUserType(User.Type type);
        
        void refreshReportType();

        /**
         * In ReportSubmitActivity, isTeacher receives the string code "1" or "2", not a boolean.
         */
        void submit(String realName, String phone, String isTeacher, String reportType, 
                    String beReport, String school, String incidentTime, String content, 
                    List<String> pictureList, List<String> attachmentList);
    }
}
