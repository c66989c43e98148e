/*
 * Search screen where two tabs choose between agency and course results, and a keyword box plus
 * clickable hot and history keywords start searches. Results of both kinds fill one shared
 * RecyclerView with paged load-more, and each result adapter is attached only when its kind of
 * result arrives. Whether the swipe-refresh is running decides if a page is handled as a fresh
 * load or as an appended load-more page. The presenter owns the current type and keyword; this
 * class only forwards user actions and renders what it is given.
 */
package com.dalvarel.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.base.BaseOnTabSelectedListener;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.agency.AgencyItemAdapter;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.course.CourseItemAdapter;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SearchActivity extends BaseActivity<SearchContract.Presenter>
    implements SearchContract.View {
  /**
   * Assigned by SearchActivity_ViewBinding from the content layout, which is why these fields are
   * not private.
   */
  TabLayout tabLayout;
  RecyclerView rvHotKeywords;
  RecyclerView rvHistoryKeywords;
  EditText etKeyword;
  SwipeRefreshLayout swipeRefreshLayout;
  RecyclerView recyclerView;

  private AgencyItemAdapter agencyItemAdapter;
  private CourseItemAdapter courseItemAdapter;
  private KeywordItemAdapter keywordItemAdapter;
  private KeywordItemAdapter historyItemAdapter;
  View llHotKeywords;
  /**
   * Lets only one click through compareAndSet at a time so overlapping taps do not open a detail
   * screen twice; it is reset right after startActivity returns.
   */
  private AtomicBoolean clickFlag = new AtomicBoolean(false);

  @Override protected View onCreateContent(LayoutInflater inflater, ViewGroup parent,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.content_search, parent, false);
  }

  @Override protected void onContentViewCreated(Bundle savedInstanceState) {
    ButterKnife.bind(this);
    // Constructing the presenter hands it to this view through setPresenter, so this must come
    // before presenter::loadMoreSearchList, which reads the presenter field as soon as it is
    // evaluated.
    new SearchPresenter(this, DalvarelInjection.provideSchedulerProvider(),
        DalvarelInjection.provideDalvarelDataSource());

    agencyItemAdapter = new AgencyItemAdapter(null);
    // Both result adapters share recyclerView and the same load-more callback; the presenter picks
    // which list to page by its current user type.
    agencyItemAdapter.setOnLoadMoreListener(presenter::loadMoreSearchList, recyclerView);
    agencyItemAdapter.setOnItemClickListener((adapter, view, position) -> {
      Agency selected = (Agency) adapter.getItem(position);
      if (selected != null && clickFlag.compareAndSet(false, true)) {
        Intent intent = new Intent(this, AgencyDetailActivity.class);
        intent.putExtra("agency-id", selected.id);
        startActivity(intent);
        clickFlag.set(false);
      }
    });

    courseItemAdapter = new CourseItemAdapter(null);
    courseItemAdapter.setOnLoadMoreListener(presenter::loadMoreSearchList, recyclerView);
    courseItemAdapter.setOnItemClickListener((adapter, view, position) -> {
      Course selected = (Course) adapter.getItem(position);
      if (selected != null && clickFlag.compareAndSet(false, true)) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("course-id", selected.id);
        startActivity(intent);
        clickFlag.set(false);
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    keywordItemAdapter = new KeywordItemAdapter(null);
    // Only the hot keyword list gets the highlighted background; history items keep the default
    // false.
    keywordItemAdapter.setShowBg(true);
    // Picking a keyword hides the hot-keyword panel, copies the word into the text box and starts
    // a fresh search of the current tab's type.
    keywordItemAdapter.setOnItemClickListener((adapter, view, position) -> {
      String selected = (String) adapter.getItem(position);
      llHotKeywords.setVisibility(View.GONE);
      etKeyword.setText(selected);
      presenter.setKeyword(selected);
      presenter.refreshSearchList();
    });
    rvHotKeywords.setAdapter(keywordItemAdapter);
    FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
    manager.setFlexDirection(FlexDirection.ROW);
    manager.setJustifyContent(JustifyContent.FLEX_START);
    rvHotKeywords.setLayoutManager(manager);
    rvHotKeywords.setNestedScrollingEnabled(false);

    historyItemAdapter = new KeywordItemAdapter(null);
    historyItemAdapter.setOnItemClickListener((adapter, view, position) -> {
      String selected = (String) adapter.getItem(position);
      llHotKeywords.setVisibility(View.GONE);
      etKeyword.setText(selected);
      presenter.setKeyword(selected);
      presenter.refreshSearchList();
    });
    rvHistoryKeywords.setAdapter(historyItemAdapter);
    // History shows two keywords per row, while hot keywords wrap left to right in the flexbox
    // above.
    rvHistoryKeywords.setLayoutManager(new GridLayoutManager(this, 2));
    rvHistoryKeywords.setNestedScrollingEnabled(false);

    // Only the keyboard's search action starts a search; returning false for other actions leaves
    // them to the default handling.
    etKeyword.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        presenter.setKeyword(v.getText().toString());
        presenter.refreshSearchList();
        return true;
      }
      return false;
    });

    tabLayout.addOnTabSelectedListener(new BaseOnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Position 1 selects TEACHER, which the presenter serves with course results; any other
        // tab searches agencies.
        User.Type type = tab.getPosition() == 1 ? User.Type.TEACHER : User.Type.AGENCY;
        presenter.setUserType(type);
        presenter.refreshSearchList();
        llHotKeywords.setVisibility(View.GONE);
      }
    });
    tabLayout.getTabAt(0).select();
  }

  @Override protected void afterShowLoadingDialog() {
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }

  void onClickCancel() {
    onBackPressed();
  }

  void onClickClearHistory() {
    presenter.cleanHistoryKeywords();
  }

  @Override public void showHotKeywords(List<String> keywords) {
    keywordItemAdapter.replaceData(keywords);
  }

  @Override public void showHistoryKeywords(List<String> keywords) {
    historyItemAdapter.replaceData(keywords);
  }

  /**
   * Empties both adapters so a new search never shows rows left from the other type or the
   * previous keyword.
   */
  @Override public void cleanSearchList() {
    agencyItemAdapter.replaceData(new ArrayList<>(0));
    courseItemAdapter.replaceData(new ArrayList<>(0));
  }

  @Override public void showSearchAgencyList(List<Agency> data, boolean isEnd) {
    // The adapter is swapped only when it differs, so later pages do not replace it each time.
    if (recyclerView.getAdapter() != agencyItemAdapter) {
      recyclerView.setAdapter(agencyItemAdapter);
    }
    // A running swipe refresh marks a first page, and load-more is re-enabled unless isEnd;
    // otherwise the page answers a load-more, closed by loadMoreEnd or loadMoreComplete. Data is
    // always appended, so a fresh search depends on cleanSearchList having emptied the adapter.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
      agencyItemAdapter.setEnableLoadMore(!isEnd);
    } else if (isEnd) {
      agencyItemAdapter.loadMoreEnd();
    } else {
      agencyItemAdapter.loadMoreComplete();
    }
    agencyItemAdapter.addData(data);
    // The message shows only when nothing is held after appending, e.g. the first page came back
    // empty.
    if (agencyItemAdapter.getItemCount() == 0) {
      showMessage("很抱歉，没有找到相关的信息，请换一个关键词试试吧");
    }
    llHotKeywords.setVisibility(View.GONE);
  }

  /**
   * Same flow as showSearchAgencyList, for course results.
   */
  @Override public void showSearchCourseList(List<Course> data, boolean isEnd) {
    if (recyclerView.getAdapter() != courseItemAdapter) {
      recyclerView.setAdapter(courseItemAdapter);
    }
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
      courseItemAdapter.setEnableLoadMore(!isEnd);
    } else if (isEnd) {
      courseItemAdapter.loadMoreEnd();
    } else {
      courseItemAdapter.loadMoreComplete();
    }
    courseItemAdapter.addData(data);
    if (courseItemAdapter.getItemCount() == 0) {
      showMessage("很抱歉，没有找到相关的信息，请换一个关键词试试吧");
    }
    llHotKeywords.setVisibility(View.GONE);
  }
}
