/*
 * Loads the user's collected agencies and courses for CollectionContract.View, each through its
 * own PagingHelper. A refresh clears the view's list and calls load on the helper, and a load-more
 * calls next. tryGetAgencyList and tryGetCourseList are registered as the page-load callbacks.
 * They report results or failures back to the helper, whose data listener is the view's matching
 * showMore method.
 */
package com.dalvarel.app.ui.collect.list;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

public class CollectionPresenter extends DalvarelPresenter<CollectionContract.View>
        implements CollectionContract.Presenter {

    private PagingHelper<Agency> agencyPagingHelper;

    private PagingHelper<Course> coursePagingHelper;

    CollectionPresenter(@NonNull CollectionContract.View view, @NonNull SchedulerProvider schedulerProvider,
            @NonNull DalvarelRepository dalvarelRepository) {
        super(view, schedulerProvider, dalvarelRepository);

        view.setPresenter(this);

        // Each helper receives its data listener and page-load callback before any load() call can
        // reach it. The endpoints answer the whole list, so it is one page with no size limit.
        agencyPagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, Integer.MAX_VALUE);
        agencyPagingHelper.setOnDataChangeListener(view::showMoreAgencyList);
        agencyPagingHelper.setOnPageLoadCallback(this::tryGetAgencyList);

        coursePagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, Integer.MAX_VALUE);
        coursePagingHelper.setOnDataChangeListener(view::showMoreCourseList);
        coursePagingHelper.setOnPageLoadCallback(this::tryGetCourseList);
    }

    @Override
    public void refreshAgencyList() {
        // The view is cleared before load so the first batch fills an empty adapter rather than
        // joining old rows.
        view.clearAgencyList();
        agencyPagingHelper.load();
    }

    @Override
    public void loadMoreAgencyList() {
        // Reached through the adapter's load-more listener when the list is scrolled to its end.
        agencyPagingHelper.next();
    }

    @Override
    public void refreshCourseList() {
        view.clearCourseList();
        coursePagingHelper.load();
    }

    @Override
    public void loadMoreCourseList() {
        coursePagingHelper.next();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Fetches the whole collected-agency list and hides the loading indicator on both success and
     * error. On success, the list goes through toNoneNullList into setResult. On error, the
     * throwable is logged with pError and setFailed tells the helper that the pending load ended
     * without data.
     */
    private void tryGetAgencyList(int page, int pageSize) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.userCollectAgencyList())
                .subscribe(agencyList -> {
                    view.hideLoadingIndicator();
                    agencyPagingHelper.setResult(DalvarelUtils.toNoneNullList(agencyList));
                }, errorThrowable -> {
                    DalvarelLibrary.pError(errorThrowable);
                    view.hideLoadingIndicator();
                    agencyPagingHelper.setFailed();
                });
    }

    /**
     * Same flow as tryGetAgencyList, for the course endpoint and coursePagingHelper.
     */
    private void tryGetCourseList(int page, int pageSize) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.userCollectCourseList())
                .subscribe(courseList -> {
                    view.hideLoadingIndicator();
                    coursePagingHelper.setResult(DalvarelUtils.toNoneNullList(courseList));
                }, errorThrowable -> {
                    DalvarelLibrary.pError(errorThrowable);
                    view.hideLoadingIndicator();
                    coursePagingHelper.setFailed();
                });
    }

}
