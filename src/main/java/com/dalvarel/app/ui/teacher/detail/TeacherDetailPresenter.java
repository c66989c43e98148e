/*
 * Fetches one teacher's detail on demand and passes it to the view; subscribe loads nothing, so
 * the activity's call to refreshDetail is the only trigger.
 */
package com.dalvarel.app.ui.teacher.detail;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;

public class TeacherDetailPresenter extends DalvarelPresenter<TeacherDetailContract.View>
        implements TeacherDetailContract.Presenter {

    TeacherDetailPresenter(
            TeacherDetailContract.View view,
            SchedulerProvider schedulerProvider,
            DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void refreshDetail(String agencyTeacherId) {
        view.showLoadingIndicator();
        // The indicator shown above is hidden only in this success handler, after showDetail has
        // run; failures go to throwableConsumer instead.
        ioToUI(dalvarelDataSource.agencyTeacherDetail(agencyTeacherId))
                .subscribe(teacher -> {
                    view.showDetail(teacher);
                    view.hideLoadingIndicator();
                }, throwableConsumer());
    }

    @Override
    public void unsubscribe() {
    }

}
