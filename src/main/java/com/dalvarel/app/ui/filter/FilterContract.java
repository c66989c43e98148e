/*
 * Pairs the filter screen's view, which receives the category tree, with a presenter that adds
 * nothing to BasePresenter.
 */
package com.dalvarel.app.ui.filter;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.ATag;

import java.util.List;

public interface FilterContract {

    interface View extends BaseView<Presenter> {
        void showCategories(List<ATag> list);
    }

    interface Presenter extends BasePresenter {

    }

}
