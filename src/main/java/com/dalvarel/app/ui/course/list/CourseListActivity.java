/*
 * Shows a searchable, paged course list with a sort-type dropdown, an area picker panel and a
 * separate filter screen. Each user choice is pushed into the presenter as search state and
 * followed by refreshSearchList, which empties the list and loads it again from the first page.
 * The presenter answers through showSortTypeList, showLocationList and showSearchList once its
 * data arrives, and the two panels only become visible from those callbacks. The view fields are
 * filled by ButterKnife.bind, so everything in onContentViewCreated that touches them has to run
 * after that call.
 */
package com.dalvarel.app.ui.course.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.adapter.SortTypeAdapter;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.data.DictItem;
import com.dalvarel.app.ui.course.CourseItemAdapter;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.app.ui.filter.FilterActivity;
import com.dalvarel.app.widget.picker.area.AreaPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CourseListActivity extends BaseActivity<CourseListContract.Presenter>
        implements CourseListContract.View {

    private static final int REQUEST_CODE_FILTER = 1;

    /**
     * True only while a click handler is launching the detail screen; compareAndSet lets a click
     * through only when the flag is false, and the flag is reset right after startActivity
     * returns.
     */
    private AtomicBoolean clickFlag = new AtomicBoolean(false);

    private CourseItemAdapter itemAdapter;
    private SortTypeAdapter sortTypeAdapter;

    /**
     * The view fields are package-private so that the binding class in this package can assign and
     * clear them.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    RecyclerView recyclerView;

    RecyclerView rvSortType;

    FrameLayout flSortTypeList;

    LinearLayout llLocationList;

    AreaPickerView areaPickerView;

    TextView tvSortType;

    TextView tvLocation;

    EditText etKeyword;

    /**
     * Last areas reported by the picker's listener, handed back to the picker in showLocationList
     * so that reopening the panel keeps the previous selection. The location cancel handler does
     * not reset them.
     */
    private Area provPicked;
    private Area cityPicked;
    private Area distPicked;

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_agency_teacher_list, parent, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Must come first, since every view field below is null until binding has run.
        ButterKnife.bind(this);

        // The instance is not stored here: the presenter's constructor hands itself to this view
        // through setPresenter, and the presenter references below depend on that having already
        // happened.
        new CourseListPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        // Starts with no data; rows are appended later by showSearchList.
        itemAdapter = new CourseItemAdapter(null);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            Course course = (Course) adapter.getItem(position);
            if (course != null && clickFlag.compareAndSet(false, true)) {
                Intent intent = new Intent(CourseListActivity.this, CourseDetailActivity.class);
                intent.putExtra("course-id", course.id);
                startActivity(intent);
                clickFlag.set(false);
            }
        });
        // The method reference captures the presenter at this point, so it must come after the
        // presenter has been created. Reaching the end of the list asks for the next page.
        itemAdapter.setOnLoadMoreListener(presenter::loadMoreSearchList, recyclerView);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        sortTypeAdapter = new SortTypeAdapter(null);
        sortTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            DictItem dictItem = (DictItem) adapter.getItem(position);
            // Shows the chosen label without its first character.
            tvSortType.setText(dictItem.label.substring(1));
            // Picking the same sort type again flips the presenter's order between desc and asc,
            // and setSortType also closes the dropdown before the refresh.
            presenter.setSortType(dictItem.id);
            presenter.refreshSearchList();
        });
        rvSortType.setAdapter(sortTypeAdapter);
        rvSortType.setLayoutManager(new LinearLayoutManager(this));

        areaPickerView.setSelectedItemTextColor(0xFF029CF5);
        // Converts 14sp to pixels for the current display density; the cast truncates the result.
        areaPickerView.setItemTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        // Only records what the picker reports; no search runs until the confirm button is
        // pressed.
        areaPickerView.setOnAreaPickListener((prov, city, dist) -> {
            this.provPicked = prov;
            this.cityPicked = city;
            this.distPicked = dist;
        });

        // Only the keyboard's search action starts a search and returns true to consume the event.
        // Other actions return false so that default handling continues.
        etKeyword.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.setKeyword(textView.getText().toString());
                presenter.refreshSearchList();
                return true;
            }
            return false;
        });
        // Pull-to-refresh reruns the search from the first page using whatever criteria are
        // currently set.
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshSearchList);

        presenter.refreshSearchList();
    }

    /**
     * The filter screen's categories are used only on RESULT_OK, so a cancelled filter keeps the
     * previous category ids. Other request codes go to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FILTER) {
            if (resultCode == RESULT_OK) {
                presenter.setCategoryIds(data.getStringArrayExtra("category-id-array"));
                presenter.refreshSearchList();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    void onClickBack() {
        onBackPressed();
    }

    void onClickFilter() {
        Intent intent = new Intent(this, FilterActivity.class);
        startActivityForResult(intent, REQUEST_CODE_FILTER);
    }

    /**
     * Acts as a toggle: an open dropdown is closed, and a closed one is only asked for. The
     * presenter fetches the list and showSortTypeList makes it visible, so if the fetch fails the
     * dropdown stays hidden.
     */
    void onClickSortType() {
        if (flSortTypeList.getVisibility() == View.VISIBLE) {
            flSortTypeList.setVisibility(View.GONE);
        } else {
            presenter.refreshSortTypeList();
        }
    }

    /**
     * Works like the sort toggle: the panel appears only once the presenter has delivered the area
     * list to showLocationList.
     */
    void onClickLocation() {
        if (llLocationList.getVisibility() == View.VISIBLE) {
            llLocationList.setVisibility(View.GONE);
        } else {
            presenter.refreshLocationList();
        }
    }

    /**
     * Clears all three location levels and searches again; provPicked, cityPicked and distPicked
     * are kept, so the picker still shows them the next time it opens.
     */
    void onClickLocationCancel() {
        llLocationList.setVisibility(View.GONE);
        presenter.setLocation(null, null, null);
        presenter.refreshSearchList();
    }

    void onClickLocationConfirm() {
        llLocationList.setVisibility(View.GONE);
        // Each level is read only if the array is long enough and the entry is not null. For
        // example, a two-element array with both entries set gives a province and a city name, and
        // dist stays null.
        Area[] areas = areaPickerView.getPickedAreas();
        String prov = areas.length >= 1 && areas[0] != null ? areas[0].getName() : null;
        String city = areas.length >= 2 && areas[1] != null ? areas[1].getName() : null;
        String dist = areas.length >= 3 && areas[2] != null ? areas[2].getName() : null;
        presenter.setLocation(prov, city, dist);
        presenter.refreshSearchList();
    }

    /**
     * Target for clicks on the two panel containers. Having a click listener makes those
     * containers clickable, so taps on them are consumed instead of reaching the views underneath.
     */
    void onClickEmpty() {}

    @Override
    public void showSortTypeList(List<DictItem> dictItemList) {
        // The adapter's contents are replaced rather than appended.
        sortTypeAdapter.replaceData(dictItemList);
        flSortTypeList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSortTypeList() {
        flSortTypeList.setVisibility(View.GONE);
    }

    @Override
    public void showLocationList(List<Area> areaList) {
        areaPickerView.resetAreaList(areaList);
        // Restores the last picked areas after the new list is loaded, so the list has to be set
        // first.
        areaPickerView.setPickedArea(provPicked, cityPicked, distPicked);
        llLocationList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLocationList() {
        llLocationList.setVisibility(View.GONE);
    }

    @Override
    public void clearSearchList() {
        // Needed before every reload because showSearchList appends rather than replaces.
        itemAdapter.replaceData(new ArrayList<>(0));
    }

    /**
     * After a pull-to-refresh, the spinner is stopped and load-more is enabled unless this is the
     * last page. In every other case the pending load-more is ended on the last page or marked
     * complete otherwise. The rows are then appended in all cases.
     */
    @Override
    public void showSearchList(List<Course> result, boolean lastPage) {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            itemAdapter.setEnableLoadMore(!lastPage);
        } else if (lastPage) {
            itemAdapter.loadMoreEnd();
        } else {
            itemAdapter.loadMoreComplete();
        }
        itemAdapter.addData(result);
    }
}
