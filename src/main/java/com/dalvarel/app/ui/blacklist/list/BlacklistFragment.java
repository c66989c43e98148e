/*
 * Runs the blacklist screen: tabs switch between agency and teacher lists, the search box sets a
 * keyword, and pull-to-refresh or scrolling ask the presenter for the first or next page, which
 * comes back through showBlackList. When the presenter reports no saved area, showLocation(null)
 * asks for location permission and starts an AMap client. Its first successful fix is saved only
 * if no area exists by then. The running client is kept in locationClientRef so that onPause can
 * stop it. A city chosen in the city picker comes back through onActivityResult and is saved as a
 * code.
 */
package com.dalvarel.app.ui.blacklist.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseFragment;
import com.dalvarel.app.base.BaseOnTabSelectedListener;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Report;
import com.dalvarel.app.data.User;
import com.dalvarel.app.ui.blacklist.ReportSelectActivity;
import com.dalvarel.app.ui.blacklist.detail.BlackDetailActivity;
import com.dalvarel.app.ui.city.CityPickerActivity;
import com.dalvarel.app.ui.report.list.ReportListActivity;
import com.dalvarel.app.util.PermissionUtils;
import com.dalvarel.lib.DalvarelLibrary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class BlacklistFragment extends BaseFragment<BlacklistContract.Presenter> implements BlacklistContract.View {

    /**
     * Request code for the city picker; onActivityResult acts only on results carrying this code.
     */
    public static final int REQ_CODE_CITY = 2;

    @BindView(R.id.srl_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_search)
    EditText etKeyword;

    /**
     * Holds the running location client, or null when none runs; it is cleared by the first
     * non-null location callback or by onPause, and startingLocation checks it so a running client
     * is not started twice.
     */
    private AtomicReference<AMapLocationClient> locationClientRef = new AtomicReference<>();
    private BlackItemAdapter blackItemAdapter;
    /**
     * Type of the selected tab; it is sent with the detail intent and starts as AGENCY, matching
     * tab 0.
     */
    private User.Type refreshType = User.Type.AGENCY;

    @Override
    protected View onCreateContent(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blacklist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refreshBlacklist());
        //黑名单列表
        blackItemAdapter = new BlackItemAdapter(null);
        // A tap opens the detail screen with the tab's type name, the item id and the Report
        // itself; a position with no item does nothing.
        blackItemAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            Report item = (Report) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(getContext(), BlackDetailActivity.class);
                intent.putExtra("user-type", refreshType.name());
                intent.putExtra("black-item-id", item.id);
                intent.putExtra("black-item-data", item);
                startActivity(intent);
            }
        });
        // The adapter calls loadMoreBlacklist when the list is scrolled near its end, and the
        // presenter fetches the next page.
        blackItemAdapter.setOnLoadMoreListener(presenter::loadMoreBlacklist, recyclerView);
        recyclerView.setAdapter(blackItemAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //Tab类型
        tabLayout.addOnTabSelectedListener(new BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Position 1 means teachers, and any other position means agencies; the type is
                // set before the refresh so the new search uses it.
                refreshType = position == 1 ? User.Type.TEACHER : User.Type.AGENCY;
                presenter.setupRefreshType(refreshType);
                presenter.refreshBlacklist();
            }
        });
        tabLayout.getTabAt(0).select();
        //关键字搜索
        etKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is consumed; returning false leaves other editor actions to
            // their default handling. An empty box becomes a search with no keyword.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                presenter.setKeyword(v.getText().toString());
                presenter.refreshBlacklist();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any pending location request so it does not keep running while the fragment is
        // paused.
        cancelLocation();
    }

    @Override
    protected void afterShowLoadingDialog() {
        //结束加载中状态
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLocation(Area area) {
        // A null area means nothing is saved yet, so a location lookup is started instead of
        // showing a name.
        if (area == null) { //定位信息为空 启动定位服务 请求权限并定位
            startingLocation();
        } else { //已经存在区域设置
            tvLocation.setText(area.getName());
        }
    }

    @Override
    public void clearBlacklist() {
        //清空数据
        blackItemAdapter.replaceData(new ArrayList<>());
    }

    @Override
    public void showBlackList(List<Report> blacklist, boolean lastPage) {
        //停止加载进度
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            blackItemAdapter.setEnableLoadMore(!lastPage);
        } else if (lastPage) {
            blackItemAdapter.loadMoreEnd();
        } else {
            blackItemAdapter.loadMoreComplete();
        }
        // 显示数据
        blackItemAdapter.addData(blacklist);
    }

    @Override
    public void promptLoadPageFailure() {
        showPromptText("加载黑名单列表失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker is ignored, so data is read only on RESULT_OK.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQ_CODE_CITY) {
            String cityCode = data.getStringExtra("arg-city-code");
            presenter.saveLocation(cityCode);
        }
    }

    /**
     * Called from the click listener set in BlacklistFragment_ViewBinding; the result returns to
     * onActivityResult.
     */
    void onClickCitySelect() {
        //城市选择器
        Intent intent = new Intent(getContext(), CityPickerActivity.class);
        startActivityForResult(intent, REQ_CODE_CITY);
    }

    void onClickReport() {
        //选择举报类型界面
        Intent intent = new Intent(getContext(), ReportSelectActivity.class);
        startActivity(intent);
    }

    void onClickReportRecord() {
        startActivity(new Intent(getContext(), ReportListActivity.class));
    }

    private void startingLocation() {
        DalvarelLibrary.logger().info("startingLocation: {}", DalvarelLibrary.currentTimeString());
        AMapLocationClient loc = locationClientRef.get();
        // Starts a new lookup only when no client exists or the stored one is not running.
        if (loc == null || !loc.isStarted()) {
            requestPermissionAndLocate();
        }
    }

    private void requestPermissionAndLocate() {
        // If permission is denied, nothing happens and the location label stays as it was.
        PermissionUtils.requestForLocation(getActivity())
                .subscribe(granted -> {
                    if (granted) {
                        AMapLocationClient client = DalvarelInjection.provideLocationClient(getContext());
                        client.setLocationListener(aMapLocation -> {
                            DalvarelLibrary.logger().info("onLocationChanged: {}", aMapLocation);
                            if (aMapLocation != null) {
                                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                    // A saved area is never overwritten by a fix; only a missing
                                    // or cleared cache takes the located province, city and
                                    // district.
                                    if (!presenter.hasLocation()) { //没有缓存数据才更新 缓存丢失或清空后需要重新定位
                                        presenter.saveLocation(
                                                aMapLocation.getProvince(),
                                                aMapLocation.getCity(),
                                                aMapLocation.getDistrict());
                                    }
                                }
                                // Any non-null callback, successful or not, stops the client and
                                // clears the reference, so each start yields at most one fix.
                                client.stopLocation();
                                locationClientRef.set(null);
                            }
                        });
                        client.startLocation();
                        locationClientRef.set(client);
                    }
                });
    }

    private void cancelLocation() {
        AMapLocationClient loc = locationClientRef.get();
        // Stops the client only if it is still running, and clears the reference in both cases so
        // the next showLocation(null) can start afresh.
        if (loc != null) {
            if (loc.isStarted()) {
                loc.stopLocation();
            }
            locationClientRef.set(null);
        }
    }

    /**
     * Reloads the list from the first page, the same as a pull-to-refresh.
     */
    public void triggerRefresh() {
        presenter.refreshBlacklist();
    }
}
