/*
 * Loads one agency's detail into the view and switches whether the user has collected that agency.
 * refreshDetail fetches the detail through ioToUI, stores it and shows it. collectOrUnCollect
 * reads the stored agency to choose its call, so a detail must have arrived before it runs. After
 * a successful switch it calls refreshDetail, which shows the loading indicator again and hides it
 * when the reload ends. subscribe and unsubscribe do nothing.
 */
package com.dalvarel.app.ui.agency.detail;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

/**
 * AgencyDetail presenter
 */
public class AgencyDetailPresenter extends DalvarelPresenter<AgencyDetailContract.View>
        implements AgencyDetailContract.Presenter {

    /**
     * The last detail that refreshDetail delivered; null until the first load succeeds.
     */
    private Agency agency;

    AgencyDetailPresenter(@NonNull AgencyDetailContract.View view,
            @NonNull SchedulerProvider schedulerProvider,
            @NonNull DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        // The view gets its presenter while this constructor runs.
        view.setPresenter(this);
    }

    @Override
    public void refreshDetail(String agencyId) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.agencyDetail(agencyId))
                .subscribe(agency -> {
                    // Kept for collectOrUnCollect, which reads isCollected.
                    this.agency = agency;
                    view.showDetail(agency);
                    view.hideLoadingIndicator();
                }, throwable -> {
                    // On error the view keeps whatever detail it showed before; the error only
                    // goes to pError and the indicator comes down.
                    DalvarelLibrary.pError(throwable);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void collectOrUnCollect(String agencyId) {
        view.showLoadingIndicator();

        // isCollected of the last loaded agency picks collect or uncollect; the reload after
        // success brings the new state.
        ioToUI(agency.isCollected ? dalvarelDataSource.userUnCollect(User.Type.AGENCY, agencyId)
                : dalvarelDataSource.userDoCollect(User.Type.AGENCY, agencyId)).subscribe(isSuccess -> {
            if (isSuccess) {
                // The message follows the state before the switch, since agency is only replaced
                // when the reload below delivers: a collected agency shows 取消收藏.
                view.showMessage(agency.isCollected ? "取消收藏" : "机构收藏");
                refreshDetail(agencyId);
            } else {
                // On false the indicator is hidden here; on true, refreshDetail hides it once the
                // reload finishes.
                view.hideLoadingIndicator();
            }
        }, throwableConsumer());
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
