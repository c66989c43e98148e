/*
 * Pairs the course detail screen with its presenter: the presenter loads the detail, hot courses,
 * comments and share data and reports them through View, while View passes clicks and tab changes
 * back to the presenter.
 */
package com.dalvarel.app.ui.course.detail;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Comment;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Share;

import java.util.List;

/**
 * contract between CourseDetail view and presenter
 */
public interface CourseDetailContract {

    interface View extends BaseView<Presenter> {

        void showDetail(Course course);

        void showHotCourses(List<Course> courses);

        void clearCommentList();

        /**
         * isEnd marks the last page; the implementation appends list to the rows already shown.
         */
        void showCommentList(List<Comment> list, boolean isEnd);

        void showSharePanel(Share share);
    }

    interface Presenter extends BasePresenter {

        void refreshDetail(String id);

        void refreshHotCourses();

        /** 收藏、取消收藏 */
        void collectOrUnCollect(String id);

        /** 刷新评论 */
        void refreshCommentList();

        /** 加载更多评论 */
        void loadMoreCommentList();

        /** 课程分享 */
        void share(String courseId);
    }
}
