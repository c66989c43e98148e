/*
 * Drives the home screen: binds the pull-to-refresh layout, the banner carousel and three lists,
 * forwards user actions to the presenter and renders what the presenter pushes back.
 * Pull-to-refresh calls presenter.subscribe, and choosing an agency category sets the presenter's
 * filter before the agency list is refreshed. When the presenter reports no location, the fragment
 * requests location permission, runs a single AMap fix and saves the result through the presenter.
 * The city picker is the manual alternative, and its result arrives in onActivityResult. Any
 * running location request is cancelled whenever the fragment pauses.
 */
package com.dalvarel.app.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseFragment;
import com.dalvarel.app.data.ATag;
import com.dalvarel.app.data.Agency;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.Banner;
import com.dalvarel.app.data.Course;
import com.dalvarel.app.ui.agency.detail.AgencyDetailActivity;
import com.dalvarel.app.ui.agency.list.AgencyListActivity;
import com.dalvarel.app.ui.city.CityPickerActivity;
import com.dalvarel.app.ui.course.detail.CourseDetailActivity;
import com.dalvarel.app.ui.course.list.CourseListActivity;
import com.dalvarel.app.ui.news.list.NewsListActivity;
import com.dalvarel.app.ui.notice.NoticeActivity;
import com.dalvarel.app.ui.search.SearchActivity;
import com.dalvarel.app.util.DalvarelUtils;
import com.dalvarel.app.util.PermissionUtils;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.widget.CustomImageCarousel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View {

    /**
     * Request code that lets onActivityResult recognise results coming back from
     * CityPickerActivity.
     */
    public static final int REQ_CODE_CITY = 1;

    SwipeRefreshLayout swipeRefreshLayout;

    TextView tvLocation;

    ImageView ivNoticeDot;

    CustomImageCarousel cicHomeBanner;

    RecyclerView rvAgencyCategory;

    RecyclerView rvRecommendationAgency;

    RecyclerView rvRecommendationCourse;

    /**
     * Holds the running location client, or null when none is active. The location callback and
     * cancelLocation both clear it, and startingLocation checks it so that a second client is not
     * started.
     */
    private AtomicReference<AMapLocationClient> locationClientRef = new AtomicReference<>();

    private AgencyCategoryAdapter categoryAdapter;
    private RecommendationAgencyAdapter agencyAdapter;
    private RecommendationCourseAdapter courseAdapter;

    private Area currentLocation;

    /**
     * Kept in the same sorted order the carousel shows, so a click position indexes the matching
     * banner.
     */
    private List<Banner> bannerList;

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        // SwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(presenter::subscribe);
        // Banner
        cicHomeBanner.setOnItemClickListener((carouselView, position) -> {
            // Ignores the click when no banners are stored or the position falls outside the list,
            // as after a null or empty update.
            if (bannerList != null && position >= 0 && position < bannerList.size()) {
                DalvarelUtils.openBannerPage(this, bannerList.get(position));
            }
        });
        // 机构类型
        categoryAdapter = new AgencyCategoryAdapter(null);
        // Tapping the prepended default entry passes its empty cateId, which drops the filter in
        // the same way as onClickRecommendAgencies.
        categoryAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            ATag item = (ATag) adapter.getItem(position);
            categoryAdapter.select(item);
            // 设置筛选
            presenter.setAgencyCategoryId(item.cateId);
            // 刷新列表
            presenter.refreshAgencyList();
        });
        rvAgencyCategory.setAdapter(categoryAdapter);
        rvAgencyCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvAgencyCategory.setNestedScrollingEnabled(false);
        // 推荐机构列表
        agencyAdapter = new RecommendationAgencyAdapter(null);
        agencyAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            Agency agency = (Agency) adapter.getItem(position);
            Intent intent = new Intent(getContext(), AgencyDetailActivity.class);
            intent.putExtra("agency-id", agency.id);
            startActivity(intent);
        });
        rvRecommendationAgency.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRecommendationAgency.setAdapter(agencyAdapter);
        rvRecommendationAgency.setNestedScrollingEnabled(false);
        // 推荐课程列表
        courseAdapter = new RecommendationCourseAdapter(null);
        courseAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            Course course = (Course) adapter.getItem(position);
            Intent intent = new Intent(getContext(), CourseDetailActivity.class);
            intent.putExtra("course-id", course.id);
            startActivity(intent);
        });
        rvRecommendationCourse.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvRecommendationCourse.setAdapter(courseAdapter);
        rvRecommendationCourse.setNestedScrollingEnabled(false);
    }

    @Override
    public void showBannerList(List<Banner> list) {
        // Stored before the empty check, so a null or empty update also disables banner clicks.
        this.bannerList = list;
        if (list == null || list.isEmpty()) {
            return;
        }
        // Sorts in place using Banner's natural order. bannerList refers to this same list, so
        // carousel positions and stored banners stay aligned.
        Collections.sort(list);
        ArrayList<String> urlList = new ArrayList<>(list.size());
        for (Banner banner : list) {
            urlList.add(banner.imgUrl);
        }
        cicHomeBanner.fillDataByUrl(getContext(), urlList, R.mipmap.ic_launcher);
        cicHomeBanner.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止定位
        cancelLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes and cancelled picks are ignored. The picked city code
        // arrives under "arg-city-code".
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_CITY) {
            String cityCode = data.getStringExtra("arg-city-code");
            presenter.saveLocation(cityCode);
        }
    }

    @Override
    protected void afterShowLoadingDialog() {
        // Ends the pull-to-refresh spinner once the loading dialog appears, so the two indicators
        // are not shown together.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showUnreadMark(boolean isUnread) {
        ivNoticeDot.setVisibility(isUnread ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showLocation(Area location) {
        // A null location starts automatic locating instead of changing the label.
        if (location == null) {
            startingLocation();
        } else {
            tvLocation.setText(location.getName());
        }
    }

    @Override
    public void showRecommendCourseList(List<Course> list) {
        // A null list is replaced by an empty one, so the adapter is cleared rather than handed
        // null.
        if (list == null) {
            list = new ArrayList<>(0);
        }
        courseAdapter.replaceData(list);
    }

    @Override
    public void showRecommendAgencyList(List<Agency> list) {
        if (list == null) {
            list = new ArrayList<>(0);
        }
        agencyAdapter.replaceData(list);
    }

    @Override
    public void showAgencyCategory(List<ATag> list) {
        if (list == null) {
            list = new ArrayList<>(0);
        }
        // Prepends a fixed entry with an empty id and cateId as the first tab and selects it, so
        // every update leaves the strip unfiltered. For example, three fetched categories give
        // four tabs, with the default entry at position 0.
        ATag defaultCategory = new ATag();
        defaultCategory.id = "";
        defaultCategory.cateId = "";
        defaultCategory.name = "机构推荐";
        List<ATag> insertedList = new ArrayList<>();
        insertedList.add(defaultCategory);
        insertedList.addAll(list);
        categoryAdapter.replaceData(insertedList);
        categoryAdapter.select(defaultCategory);
    }

    @Override
    public void promptLoadPageFailure() {
        showPromptText("刷新首页失败！");
    }

    private void startingLocation() {
        DalvarelLibrary.logger().info("startingLocation: {}", DalvarelLibrary.currentTimeString());
        // Returns early while a client is already running, so repeated null locations do not start
        // parallel fixes.
        AMapLocationClient locationClient = locationClientRef.get();
        if (locationClient != null && locationClient.isStarted()) {
            return;
        }
        requestPermissionAndLocate();
    }

    private void requestPermissionAndLocate() {
        // Nothing happens when permission is denied, and the location label stays unchanged.
        PermissionUtils.requestForLocation(getActivity())
                .subscribe(granted -> {
                    if (granted) {
                        AMapLocationClient locationClient = DalvarelInjection.provideLocationClient(getContext());
                        locationClient.setLocationListener(amapLocation -> {
                            DalvarelLibrary.logger().info("onLocationChanged: {}", amapLocation);
                            if (amapLocation != null) {
                                // Saves only a successful fix, and only while the presenter holds
                                // no location, so an existing location is not overwritten.
                                if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS && !presenter.hasLocation()) {
                                    presenter.saveLocation(amapLocation.getProvince(), amapLocation.getCity(), amapLocation.getDistrict());
                                }
                                // Single-shot location: stop after the first result
                                locationClient.stopLocation();
                                // A failed fix also stops the client, and clearing the reference
                                // lets a later startingLocation create a new client and try again.
                                locationClientRef.set(null);
                            }
                        });
                        locationClient.startLocation();
                        // Stored after starting so that startingLocation and cancelLocation can
                        // find it. Their isStarted checks cover a client that has already stopped.
                        locationClientRef.set(locationClient);
                    }
                });
    }

    /**
     * Called from onPause. It stops a running fix and drops the client, so the next null location
     * starts a fresh one.
     */
    private void cancelLocation() {
        AMapLocationClient locationClient = locationClientRef.get();
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }
            locationClientRef.set(null);
        }
    }

    void onClickCitySelect() {
        Intent intent = new Intent(getContext(), CityPickerActivity.class);
        startActivityForResult(intent, REQ_CODE_CITY);
    }

    void onClickMsg() {
        // Only a logged-in user can open the notice list; anyone else gets a prompt instead.
        if (DalvarelInjection.provideDalvarelDataSource().isLoggedIn()) {
            Intent intent = new Intent(getContext(), NoticeActivity.class);
            startActivity(intent);
        } else {
            showMessage("请登录后再查看");
        }
    }

    void onClickIcon(View v) {
        Intent intent = null;
        // tv_more_courses and tv_courses both open the course list. Any other id leaves intent
        // null, so nothing starts.
        switch (v.getId()) {
            case R.id.tv_news: {
                intent = new Intent(getContext(), NewsListActivity.class);
                break;
            }
            case R.id.tv_more_courses:
            case R.id.tv_courses: {
                intent = new Intent(getContext(), CourseListActivity.class);
                break;
            }
            case R.id.tv_agencies: {
                intent = new Intent(getContext(), AgencyListActivity.class);
                break;
            }
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    void onClickSearch() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    void onClickRecommendAgencies() {
        // Clears the tab highlight entirely, unlike a tap on the default tab. It then drops the
        // category filter and reloads the agencies.
        categoryAdapter.select(null);
        // 设置机构类型筛选
        presenter.setAgencyCategoryId("");
        // 刷新列表
        presenter.refreshAgencyList();
    }


}
