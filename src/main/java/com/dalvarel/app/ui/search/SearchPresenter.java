/*
 * Runs agency or course searches through two paging helpers, caches hot keywords after the first
 * fetch, and keeps searched keywords as JSON under one preference key. The view sets type and
 * keyword, then refreshSearchList clears the results and starts the helper for the current type.
 * That helper calls searchAgencyList or searchCourseList with page and size, results return to it
 * through setResult, and it passes them on to the view's show method. Each page request also
 * records the keyword in history, so the history list updates as searches run.
 */
package com.dalvarel.app.ui.search;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.Search;
import com.dalvarel.app.data.User;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.PagingHelper;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;
import com.dalvarel.lib.util.PrefsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends DalvarelPresenter<SearchContract.View>
    implements SearchContract.Presenter {
  private User.Type type = User.Type.AGENCY;
  private List<String> keywords;
  private String keyword;
  private PagingHelper<Agency> agencyPagingHelper;
  private PagingHelper<Course> coursePagingHelper;
  private Gson gson = new Gson();
  private HistoryKeywords historyKeywords;

  SearchPresenter(SearchContract.View view, SchedulerProvider schedulerProvider,
      DalvarelRepository dalvarelDataSource) {
    super(view, schedulerProvider, dalvarelDataSource);
    view.setPresenter(this);

    // The arguments give page mode, a first page of 1 and 10 items per page; data goes to the view
    // and page requests come back to this presenter.
    agencyPagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
    agencyPagingHelper.setOnDataChangeListener(view::showSearchAgencyList);
    agencyPagingHelper.setOnPageLoadCallback(this::searchAgencyList);

    coursePagingHelper = new PagingHelper<>(PagingHelper.Mode.PAGE, 1, 10);
    coursePagingHelper.setOnDataChangeListener(view::showSearchCourseList);
    coursePagingHelper.setOnPageLoadCallback(this::searchCourseList);
  }

  @Override public void subscribe() {
    refreshHotKeywords();
    refreshHistoryKeywords();
  }

  @Override public void unsubscribe() {

  }

  /**
   * A missing or empty preference leaves historyKeywords null; saveHistoryKeyword creates it on
   * first use.
   */
  private void refreshHistoryKeywords() {
    String str = PrefsUtils.getString("history_keywords");
    if (TextUtils.isEmpty(str)) {
      return;
    }
    historyKeywords = gson.fromJson(str, HistoryKeywords.class);
    if (historyKeywords.keywords == null) {
      return;
    }
    view.showHistoryKeywords(historyKeywords.keywords);
  }

  @Override public void refreshHotKeywords() {
    // Hot keywords are fetched only until one request succeeds; after that the cached list is
    // shown directly.
    if (keywords != null) {
      view.showHotKeywords(keywords);
      return;
    }
    view.showLoadingIndicator();
    ioToUI(dalvarelDataSource.appHotKeywords()).subscribe(list -> {
      this.keywords = list;
      view.hideLoadingIndicator();
      view.showHotKeywords(this.keywords);
    }, throwableConsumer());
  }

  @Override public void setUserType(User.Type type) {
    this.type = type;
  }

  @Override public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  /**
   * Clearing comes first because the view appends every page it receives.
   */
  @Override public void refreshSearchList() {
    view.cleanSearchList();
    if (type == User.Type.AGENCY) {
      agencyPagingHelper.load();
    } else {
      coursePagingHelper.load();
    }
  }

  @Override public void loadMoreSearchList() {
    if (type == User.Type.AGENCY) {
      agencyPagingHelper.next();
    } else {
      coursePagingHelper.next();
    }
  }

  /**
   * Keywords are stored once each, in the order first searched; empty text or a duplicate changes
   * neither storage nor view.
   */
  private void saveHistoryKeyword(String keyword) {
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    if (historyKeywords == null) {
      historyKeywords = new HistoryKeywords();
    }
    if (historyKeywords.keywords == null) {
      historyKeywords.keywords = new ArrayList<>();
    }
    if (historyKeywords.keywords.contains(keyword)) {
      return;
    }
    historyKeywords.keywords.add(keyword);
    PrefsUtils.putString("history_keywords", gson.toJson(historyKeywords));
    view.showHistoryKeywords(historyKeywords.keywords);
  }

  /**
   * Called by agencyPagingHelper for each page; an empty keyword leaves search.keyword at its
   * default. On error the helper gets no result and only the indicator is hidden.
   */
  private void searchAgencyList(int page, int pageSize) {
    view.showLoadingIndicator();
    Search search = new Search();
    if (!TextUtils.isEmpty(keyword)) {
      search.keyword = keyword;
    }
    // Runs on every page, load-more included; repeats stop at the contains check.
    saveHistoryKeyword(keyword);
    ioToUI(dalvarelDataSource.agencyList(page, pageSize, search)).subscribe(list -> {
      agencyPagingHelper.setResult(list);
      view.hideLoadingIndicator();
    }, throwable -> {
      DalvarelLibrary.pError(throwable);
      view.hideLoadingIndicator();
    });
  }

  private void searchCourseList(int page, int pageSize) {
    view.showLoadingIndicator();
    Search search = new Search();
    if (!TextUtils.isEmpty(keyword)) {
      search.keyword = keyword;
    }
    saveHistoryKeyword(keyword);
    ioToUI(dalvarelDataSource.courseList(page, pageSize, search)).subscribe(list -> {
      coursePagingHelper.setResult(list);
      view.hideLoadingIndicator();
    }, throwable -> {
      DalvarelLibrary.pError(throwable);
      view.hideLoadingIndicator();
    });
  }

  /**
   * Stores an empty list instead of dropping the key, so a later read parses to an empty list and
   * shows it.
   */
  @Override public void cleanHistoryKeywords() {
    if (historyKeywords == null) {
      historyKeywords = new HistoryKeywords();
    }
    if (historyKeywords.keywords == null) {
      historyKeywords.keywords = new ArrayList<>();
    }
    historyKeywords.keywords.clear();
    PrefsUtils.putString("history_keywords", gson.toJson(historyKeywords));
    view.showHistoryKeywords(historyKeywords.keywords);
  }

  /**
   * Gson serialises this as JSON such as {"keywords":["a","b"]}, the form read back in
   * refreshHistoryKeywords.
   */
  public static class HistoryKeywords {
    public List<String> keywords;

  }
}
