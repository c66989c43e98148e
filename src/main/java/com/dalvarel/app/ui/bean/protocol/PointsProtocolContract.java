/*
 * Pairs the points-protocol presenter, which requests the protocol, with the view that displays
 * it, and defines two integer mode codes.
 */
package com.dalvarel.app.ui.bean.protocol;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Protocol;

public interface PointsProtocolContract {

    int MODE_ASSURANCE = 0;
    int MODE_VIP_RIGHT = 1;

    interface Presenter extends BasePresenter {

        void requestProtocol();
    }

    interface View extends BaseView<Presenter> {

        void showProtocol(Protocol data);
    }
}
