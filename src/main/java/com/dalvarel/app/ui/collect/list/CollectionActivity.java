/*
 * Shows the user's collected agencies and courses on one screen, with two tabs sharing a single
 * pull-to-refresh RecyclerView. Selecting a tab swaps in that tab's adapter, re-attaches its
 * load-more listener and asks the presenter to refresh. The presenter answers through the clear
 * and showMore methods. refreshType records the active tab so that a swipe refreshes the right
 * list. Tapping a row opens the matching detail screen, with the item's id as an extra.
 */
package com.dalvarel.app.ui.collect.list;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.base.BaseOnTabSelectedListener;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.ui.agency.AgencyItemAdapter;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.course.CourseItemAdapter;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity<CollectionContract.Presenter> implements CollectionContract.View {

    TextView tvTitle;

    TabLayout tabLayout;

    private final String[] tabTexts = new String[] { "机构", "课程" };

    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView recyclerView;

    /**
     * Which list a swipe refreshes: 0 for agencies, and any other value for courses.
     * showCourseList sets it to 1.
     */
    private int refreshType;

    private AgencyItemAdapter agencyItemAdapter;

    private CourseItemAdapter courseItemAdapter;

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_swipe_recycler_with_tabs, container, false);
    }

    @Override
    protected void onContentViewCreated(@Nullable Bundle savedInstanceState) {
        // Binding must come first, because every view field used below is filled in here and would
        // still be null before it.
        ButterKnife.bind(this);

        // The result is not stored. The presenter's constructor registers itself on this view
        // through setPresenter, so this must run before anything below calls presenter.
        new CollectionPresenter(this, DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("我的收藏");
        swipeRefreshLayout.setBackgroundColor(Color.WHITE);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (refreshType == 0) {
                presenter.refreshAgencyList();
            }
            else {
                presenter.refreshCourseList();
            }
        });

        // Both adapters start with no data; rows arrive later through addData in the showMore
        // methods.
        agencyItemAdapter = new AgencyItemAdapter(null);
        agencyItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Agency agency = (Agency) adapter.getItem(position);
            if (agency != null) {
                Intent intent = new Intent(CollectionActivity.this, AgencyDetailActivity.class);
                intent.putExtra("agency-id", agency.id);
                startActivity(intent);
            }
        });

        courseItemAdapter = new CourseItemAdapter(null);
        courseItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Course course = (Course) adapter.getItem(position);
            if (course != null) {
                Intent intent = new Intent(CollectionActivity.this, CourseDetailActivity.class);
                // A course whose id is null or "" falls back to productId, so its detail screen
                // still gets an id.
                String id = TextUtils.isEmpty(course.id) ? course.productId : course.id;
                intent.putExtra("course-id", id);
                startActivity(intent);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener is registered before any tab is added because TabLayout selects the first
        // tab added and notifies listeners. That runs showAgencyList and loads the first list
        // without an explicit call.
        tabLayout.addOnTabSelectedListener(new BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showAgencyList();
                }
                else {
                    showCourseList();
                }
            }
        });

        for (String tabText : tabTexts) {
            tabLayout.addTab(tabLayout.newTab().setText(tabText));
        }
    }

    /**
     * Both adapters share one RecyclerView, so a tab switch sets the adapter and re-attaches its
     * load-more listener before refreshing.
     */
    void showAgencyList() {
        refreshType = 0;
        recyclerView.setAdapter(agencyItemAdapter);
        agencyItemAdapter.setOnLoadMoreListener(presenter::loadMoreAgencyList, recyclerView);
        presenter.refreshAgencyList();
    }

    void showCourseList() {
        refreshType = 1;
        recyclerView.setAdapter(courseItemAdapter);
        courseItemAdapter.setOnLoadMoreListener(presenter::loadMoreCourseList, recyclerView);
        presenter.refreshCourseList();
    }

    /**
     * The presenter calls this before each refresh, so the new batch is not appended to stale
     * rows.
     */
    @Override
    public void clearAgencyList() {
        agencyItemAdapter.replaceData(new ArrayList<>(0));
    }

    /**
     * Ends whichever load produced this batch, then appends the rows. After a swipe refresh, the
     * spinner stops and load-more is enabled only when isEnd is false. After a load-more, isEnd
     * marks the list fully loaded; otherwise the load is completed so a later scroll can fetch
     * again. Example: a swipe refresh answered with isEnd true stops the spinner and disables
     * load-more.
     */
    @Override
    public void showMoreAgencyList(List<Agency> agencyList, boolean isEnd) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            agencyItemAdapter.setEnableLoadMore(!isEnd);
        }
        else {
            if (isEnd) {
                agencyItemAdapter.loadMoreEnd();
            }
            else {
                agencyItemAdapter.loadMoreComplete();
            }
        }

        agencyItemAdapter.addData(agencyList);
    }

    @Override
    public void clearCourseList() {
        courseItemAdapter.replaceData(new ArrayList<>(0));
    }

    /**
     * Mirrors showMoreAgencyList for the course adapter.
     */
    @Override
    public void showMoreCourseList(List<Course> courseList, boolean isEnd) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            courseItemAdapter.setEnableLoadMore(!isEnd);
        }
        else {
            if (isEnd) {
                courseItemAdapter.loadMoreEnd();
            }
            else {
                courseItemAdapter.loadMoreComplete();
            }
        }

        courseItemAdapter.addData(courseList);
    }

    /**
     * Called by the binding class when the action bar's back image is clicked.
     */
    void onClickBack() {
        onBackPressed();
    }
}
