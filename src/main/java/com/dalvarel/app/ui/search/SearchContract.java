/*
 * Declares the calls between the search screen and its presenter: the view passes on user type,
 * keyword and paging requests, and the presenter sends back keyword lists and pages of agency or
 * course results, with isEnd saying no further page follows.
 */
package com.dalvarel.app.ui.search;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.User;

import java.util.List;

public interface SearchContract {
  interface Presenter extends BasePresenter {
    void setUserType(User.Type type);

    void setKeyword(String keyword);

    void refreshHotKeywords();

    void cleanHistoryKeywords();

    void refreshSearchList();

    void loadMoreSearchList();
  }

  interface View extends BaseView<Presenter> {
    void showHotKeywords(List<String> keywords);

    void showHistoryKeywords(List<String> keywords);

    void cleanSearchList();

    void showSearchAgencyList(List<Agency> data, boolean isEnd);

    void showSearchCourseList(List<Course> data, boolean isEnd);
  }
}
