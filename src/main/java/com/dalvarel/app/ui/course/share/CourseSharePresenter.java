/*
 * Fetches share data for a course and hands it to the view. share shows a loading indicator and
 * runs the repository request through ioToUI. On either outcome it hides the indicator first, then
 * shows the panel or a message. subscribe and unsubscribe do nothing.
 */
package com.dalvarel.app.ui.course.share;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

import retrofit2.HttpException;

public class  CourseSharePresenter extends DalvarelPresenter<CourseShareContract.View>
        implements CourseShareContract.Presenter {

    CourseSharePresenter(CourseShareContract.View rootView,
                         SchedulerProvider provider, DalvarelRepository dalvarelDataSource) {
        super(rootView, provider, dalvarelDataSource);

        // Linking here sets the view's presenter as soon as the view constructs this object.
        rootView.setPresenter(this);
    }

    @Override
    public void share(String courseId) {
        view.showLoadingIndicator();

        ioToUI(dalvarelDataSource.courseShare(courseId))
                .subscribe(data -> {
                    view.hideLoadingIndicator();
                    view.showSharePanel(data);
                }, error -> {
                    view.hideLoadingIndicator();
                    DalvarelLibrary.pError(error);

                    // Only a Retrofit HttpException with status 401 gets the first message; any
                    // other HTTP code or non-HTTP error gets the general one.
                    boolean httpError401 = (error instanceof HttpException) && (401 == ((HttpException) error).code());
                    if (httpError401) {
                        view.showMessage("您还未登录，请登录后重试");
                    } else {
                        view.showMessage("网络异常，请重试");
                    }
                });

    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
