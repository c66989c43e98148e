package com.dalvarel.app.ui.agency.list;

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
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.DictItem;
import com.dalvarel.app.ui.agency.AgencyItemAdapter;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.filter.FilterActivity;
import com.dalvarel.app.widget.picker.area.AreaPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Agency search screen, on the same layout and with the same filters as the course list: keyword,
 * sort, area and category. Filter state lives in the presenter; every change clears the list and
 * reloads from the first page.
 */
public class AgencyListActivity extends BaseActivity<AgencyListContract.Presenter>
        implements AgencyListContract.View {

    /**
     * Marks the category filter screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_FILTER = 1;

    private AgencyItemAdapter itemAdapter;
    private SortTypeAdapter sortTypeAdapter;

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
     * Last picks from the picker listener. They only restore the picker and never reach the
     * search.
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
        ButterKnife.bind(this);

        // presenter is used just below, including in method references that need it non-null, so
        // this constructor must hand itself to the activity.
        new AgencyListPresenter(this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        // Starts empty. Rows arrive through showSearchList.
        itemAdapter = new AgencyItemAdapter(null);
        itemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A null item is skipped and opens nothing.
            Agency agency = (Agency) adapter.getItem(position);
            if (agency != null) {
                Intent intent = new Intent(AgencyListActivity.this, AgencyDetailActivity.class);
                // The detail screen must read the id under this same key.
                intent.putExtra("agency-id", agency.id);
                startActivity(intent);
            }
        });
        // The load-more listener is attached before the adapter is set on the RecyclerView.
        itemAdapter.setOnLoadMoreListener(presenter::loadMoreSearchList, recyclerView);
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        sortTypeAdapter = new SortTypeAdapter(null);
        sortTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            DictItem dictItem = (DictItem) adapter.getItem(position);
            // The shown sort name drops the first character of the label, as on the course list.
            tvSortType.setText(dictItem.label.substring(1));
            // Picking the same sort type again flips asc/desc in the presenter.
            presenter.setSortType(dictItem.id);
            presenter.refreshSearchList();
        });
        rvSortType.setAdapter(sortTypeAdapter);
        rvSortType.setLayoutManager(new LinearLayoutManager(this));

        areaPickerView.setSelectedItemTextColor(0xFF029CF5);
        // setItemTextSize takes pixels, so 14sp is converted with the display metrics. For
        // example, a scale of 3.0 gives 42px, and the cast drops any fraction.
        areaPickerView.setItemTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, getResources().getDisplayMetrics()));
        // Picks are only remembered so the picker can restore them when it reopens; the search
        // takes its location from the confirm button.
        areaPickerView.setOnAreaPickListener((prov, city, dist) -> {
            this.provPicked = prov;
            this.cityPicked = city;
            this.distPicked = dist;
        });

        // Only the IME search action runs a search.
        etKeyword.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.setKeyword(textView.getText().toString());
                presenter.refreshSearchList();
                return true;
            }
            return false;
        });
        // Pull-to-refresh reloads from the first page with the current filters.
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshSearchList);

        // First load with no filters set; the presenter's subscribe loads nothing.
        presenter.refreshSearchList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled filter screen keeps the old category ids.
        if (requestCode == REQUEST_CODE_FILTER) {
            if (resultCode == RESULT_OK) {
                // data is read only on RESULT_OK. The array replaces the previous category ids
                // entirely.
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
        // The result comes back in onActivityResult under REQUEST_CODE_FILTER.
        startActivityForResult(intent, REQUEST_CODE_FILTER);
    }

    void onClickSortType() {
        // A second tap closes the open list. The list becomes visible only in showSortTypeList,
        // once the presenter delivers the items.
        if (flSortTypeList.getVisibility() == View.VISIBLE) {
            flSortTypeList.setVisibility(View.GONE);
        } else {
            presenter.refreshSortTypeList();
        }
    }

    void onClickLocation() {
        // Same toggle as the sort list. Opening waits for showLocationList.
        if (llLocationList.getVisibility() == View.VISIBLE) {
            llLocationList.setVisibility(View.GONE);
        } else {
            presenter.refreshLocationList();
        }
    }

    /**
     * Cancel clears every location filter and re-runs the search.
     */
    void onClickLocationCancel() {
        llLocationList.setVisibility(View.GONE);
        // The picker's remembered picks are not cleared, so it reopens on the last picks even
        // after cancel.
        presenter.setLocation(null, null, null);
        presenter.refreshSearchList();
    }

    void onClickLocationConfirm() {
        llLocationList.setVisibility(View.GONE);
        // Missing levels and null entries become null. For example, a province-only pick searches
        // with city and dist both null.
        Area[] areas = areaPickerView.getPickedAreas();
        String prov = areas.length >= 1 && areas[0] != null ? areas[0].getName() : null;
        String city = areas.length >= 2 && areas[1] != null ? areas[1].getName() : null;
        String dist = areas.length >= 3 && areas[2] != null ? areas[2].getName() : null;
        // Area names are sent to the presenter, not ids.
        presenter.setLocation(prov, city, dist);
        presenter.refreshSearchList();
    }

    /**
     * Bound to the overlay backgrounds only to swallow clicks.
     */
    void onClickEmpty() {}

    @Override
    public void showSortTypeList(List<DictItem> sortTypes) {
        // The whole sort list is replaced each time it opens.
        sortTypeAdapter.replaceData(sortTypes);
        flSortTypeList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSortTypeList() {
        flSortTypeList.setVisibility(View.GONE);
    }

    @Override
    public void showLocationList(List<Area> areas) {
        areaPickerView.resetAreaList(areas);
        // Picks are restored after the list is reset. All three are null before the first pick.
        areaPickerView.setPickedArea(provPicked, cityPicked, distPicked);
        llLocationList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLocationList() {
        llLocationList.setVisibility(View.GONE);
    }

    @Override
    public void clearSearchList() {
        // The next showSearchList appends to this empty list.
        itemAdapter.replaceData(new ArrayList<>(0));
    }

    @Override
    public void showSearchList(List<Agency> agencies, boolean isEnd) {
        // A pull-to-refresh result stops the spinner and sets whether load-more is allowed; a
        // load-more result ends or completes the paging footer.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            // Load-more stays off when the first page is already the last.
            itemAdapter.setEnableLoadMore(!isEnd);
        } else if (isEnd) {
            itemAdapter.loadMoreEnd();
        } else {
            itemAdapter.loadMoreComplete();
        }
        itemAdapter.addData(agencies);
    }
}
