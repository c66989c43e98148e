/*
 * Pairs the list screen with its presenter. The view asks for a refresh or the next page, and the
 * presenter replies by clearing rows, appending a page with a done flag, or reporting failure.
 */
package com.dalvarel.app.ui.teacher.certify.list;

import android.support.annotation.Nullable;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Certify;

import java.util.List;

public interface CertifyListContract {

    interface Presenter extends BasePresenter {
        void refreshCertifyItems();

        void loadMoreCertifyItems();
    }

    interface View extends BaseView<Presenter> {
        void clearCertifyItems();

        void showMoreCertifyItems(@Nullable List<Certify> certifyList, boolean done);

        void promptLoadCertifyItemsFailure();
    }
}
