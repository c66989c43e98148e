/*
 * Loads course data from the repository and hands it to the view, passing each request through
 * ioToUI before subscribing. Requests show the loading indicator first and hide it again in their
 * result handlers. The Course from the last successful refreshDetail is kept and read by the
 * hot-course, comment and collect calls, so those rely on a detail load having finished first.
 * Comments are paged through a PagingHelper that calls back into this class.
 */
package com.dalvarel.app.ui.course.detail;

import android.support.annotation.NonNull;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Comment;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

/**
 * CourseDetail presenter
 */
public class CourseDetailPresenter extends DalvarelPresenter<CourseDetailContract.View>
        implements CourseDetailContract.Presenter {

    private Course course;
    /**
     * Paging state for comments; created in the constructor and reused by every refresh and
     * load-more.
     */
    private PagingHelper<Comment> commentPagingHelper;

    CourseDetailPresenter(@NonNull CourseDetailContract.View view,
            @NonNull SchedulerProvider schedulerProvider,
            @NonNull DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);
        // Attaching here gives the view its presenter before the constructor returns.
        view.setPresenter(this);

        commentPagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
        // The helper asks for pages through tryGetComments and reports each result to
        // showCommentList, so load, next and setResult drive the whole comment flow.
        commentPagingHelper.setOnDataChangeListener(this.view::showCommentList);
        commentPagingHelper.setOnPageLoadCallback(this::tryGetComments);
    }


    @Override
    public void refreshDetail(String id) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.courseDetail(id))
                .subscribe(course -> {
                    this.course = course;
                    view.showDetail(course);
                    view.hideLoadingIndicator();
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void refreshHotCourses() {
        view.showLoadingIndicator();
        // Reads the stored course, so it relies on refreshDetail having completed.
        ioToUI(dalvarelDataSource.courseHotList(course.agencyId, course.id))
                .subscribe(list -> {
                    view.showHotCourses(list);
                    view.hideLoadingIndicator();
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void collectOrUnCollect(String id) {
        view.showLoadingIndicator();

        // The current collected flag picks the call: a collected course is uncollected, and an
        // uncollected one is collected.
        ioToUI(course.isCollected ? dalvarelDataSource.userUnCollect(User.Type.TEACHER, id)
                : dalvarelDataSource.userDoCollect(User.Type.TEACHER, id)).subscribe(isSuccess -> {
            if (isSuccess) {
                // course still holds the state from before the toggle, so a course that was
                // collected shows 取消收藏; refreshDetail then reloads it, and its handlers hide the
                // indicator.
                view.showMessage(course.isCollected ? "取消收藏" : "课程收藏");
                refreshDetail(id);
            } else {
                view.hideLoadingIndicator();
            }
        }, throwableConsumer());
    }

    @Override
    public void refreshCommentList() {
        view.clearCommentList();
        commentPagingHelper.load();
    }

    @Override
    public void loadMoreCommentList() {
        commentPagingHelper.next();
    }

    private void tryGetComments(int page, int pageSize) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.courseCommentList(course.id, page, pageSize))
                .subscribe(result -> {
                    // The page goes to the helper, which reports it to the view through the
                    // listener registered in the constructor.
                    commentPagingHelper.setResult(result);
                    view.hideLoadingIndicator();
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void share(String courseId) {
        view.showLoadingIndicator();
        ioToUI(dalvarelDataSource.courseShare(courseId))
                .subscribe(share -> {
                    view.hideLoadingIndicator();
                    view.showSharePanel(share);
                }, throwable -> {
                    DalvarelLibrary.pError(throwable);
                    view.hideLoadingIndicator();
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
