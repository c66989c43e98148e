/*
 * Pairs the result screen with its presenter: the presenter can refresh the record, and the view
 * shows one Certify at a time.
 */
package com.dalvarel.app.ui.teacher.certify.result;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Certify;

public interface CertifyResultContract {

    interface Presenter extends BasePresenter {
        void refreshCertify();
    }

    interface View extends BaseView<Presenter> {
        void showCertify(Certify certify);
    }
}
