/*
 * Defines the view–presenter pair for certification submission. The presenter takes the form
 * values and four image references, and the view hears only whether the whole submission succeeded
 * or failed.
 */
package com.dalvarel.app.ui.teacher.certify.submit;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface CertifySubmitContract {
    interface View extends BaseView<Presenter> {

        void showSubmitSuccess();

        void showSubmitFailure();

    }

    interface Presenter extends BasePresenter {

        void submitCertification(String name, String phone, String education, String gender,
                                 String idCardFront, String idCardBack, String teacherLicence, String companyCertify);

    }
}
