/*
 * Mode numbers passed to AgencyProtocolActivity pick which document is loaded.
 */
package com.dalvarel.app.ui.agency.protocol;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Protocol;

public interface AgencyProtocolContract {

  /**
   * Values 0 to 4 each have a case in AgencyProtocolPresenter. Any other value loads the service
   * document.
   */
  int MODE_ASSURANCE = 0;
  int MODE_VIP_RIGHT = 1;
  int MODE_SERVICE = 2;
  int MODE_PRIVACY = 3;
  int MODE_BLACKLIST = 4;

  interface View extends BaseView<Presenter> {
    void showProtocol(Protocol protocol);
  }

  interface Presenter extends BasePresenter {

    void requestProtocol(int type);
  }
}
