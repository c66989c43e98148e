/*
 * Maps a document mode to one data-source call and shows the document it returns. requestProtocol
 * picks one of five private request methods. Each one shows the loading indicator, runs its fetch
 * through ioToUI, passes the result to showProtocol and then hides the indicator. Errors go to the
 * shared throwableConsumer. subscribe and unsubscribe do nothing, so loading starts only when the
 * view calls requestProtocol.
 */
package com.dalvarel.app.ui.agency.protocol;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class AgencyProtocolPresenter extends DalvarelPresenter<AgencyProtocolContract.View>
        implements AgencyProtocolContract.Presenter {

  AgencyProtocolPresenter(AgencyProtocolContract.View view,
                          SchedulerProvider schedulerProvider,
                          DalvarelRepository dalvarelRepository) {
    super(view, schedulerProvider, dalvarelRepository);
    // The presenter registers with the view during construction, so the view can call
    // requestProtocol right after creating it.
    view.setPresenter(this);
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {

  }

  @Override
  public void requestProtocol(int type) {
    switch (type) {
      case AgencyProtocolContract.MODE_ASSURANCE:
        requestAssurance();
        break;
      case AgencyProtocolContract.MODE_VIP_RIGHT:
        requestVipRights();
        break;
      case AgencyProtocolContract.MODE_SERVICE:
        requestServiceProtocol();
        break;
      case AgencyProtocolContract.MODE_PRIVACY:
        requestPrivacyProtocol();
        break;
      case AgencyProtocolContract.MODE_BLACKLIST:
        requestBlacklistProtocol();
        break;
      // Unknown modes, such as 7 or -1, load the same service document as MODE_SERVICE.
      default:
        requestServiceProtocol();
        break;
    }
  }

  private void requestAssurance() {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.agencyAssurance())
            .subscribe(
                    protocol -> {
                      // The document is shown before the indicator is hidden. On error only
                      // throwableConsumer runs, so this hideLoadingIndicator call is skipped.
                      view.showProtocol(protocol);
                      view.hideLoadingIndicator();
                    },
                    throwableConsumer()
            );
  }

  private void requestVipRights() {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.agencyVipRights())
            .subscribe(
                    protocol -> {
                      view.showProtocol(protocol);
                      view.hideLoadingIndicator();
                    },
                    throwableConsumer()
            );
  }

  private void requestServiceProtocol() {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.serviceProtocol())
            .subscribe(
                    protocol -> {
                      view.showProtocol(protocol);
                      view.hideLoadingIndicator();
                    },
                    throwableConsumer()
            );
  }

  private void requestPrivacyProtocol() {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.privacyProtocol())
            .subscribe(
                    protocol -> {
                      view.showProtocol(protocol);
                      view.hideLoadingIndicator();
                    },
                    throwableConsumer()
            );
  }

  private void requestBlacklistProtocol() {
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.blacklistProtocol())
            .subscribe(
                    protocol -> {
                      view.showProtocol(protocol);
                      view.hideLoadingIndicator();
                    },
                    throwableConsumer()
            );
  }
}
