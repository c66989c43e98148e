/*
 * Empty contract that ties CertifyActivity's view type to its presenter type through BaseView and
 * BasePresenter.
 */
package com.dalvarel.app.ui.teacher.certify;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;

public interface CertifyContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

    }
}
