/*
 * Lets the user pick a city and returns it to the caller as an activity result. On content
 * creation it binds views, creates the presenter, and sets up a four-column hot-city grid and a
 * city list grouped by letter. The presenter then pushes data through showHotCities, showCityList
 * and showCurrentCity. When no current city is known, it asks for location permission, starts a
 * location client held in locationClientRef, and hands the located code and city name to the
 * presenter, which answers through showCurrentCity again. Picking a hot city, a list row or the
 * current city ends in onCityPicked.
 */
package com.dalvarel.app.ui.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.base.BaseActivity;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.util.PermissionUtils;
import com.dalvarel.lib.DalvarelLibrary;
import com.calveno.droid.EditTextWithoutEmoji;
import com.zaaach.citypicker.model.HotCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class CityPickerActivity extends BaseActivity<CityPickerContract.Presenter> implements CityPickerContract.View {

    /**
     * Extra keys for the result intent built in onCityPicked; callers read the picked name, area
     * id and parent id under them.
     */
    public static final String ARG_CITY_CODE = "arg-city-code";
    public static final String ARG_PROV_CODE = "arg-prov-code";
    public static final String ARG_CITY_NAME = "arg-city";

    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;

    @BindView(R.id.tv_current_city)
    TextView tvCurCity;

    @BindView(R.id.et_keyword)
    EditTextWithoutEmoji etKeyword;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.rv_hot_cities)
    RecyclerView rvHotCities;

    private CityListAdapter cityListAdapter;
    private HotCitiesAdapter hotCitiesAdapter;

    private HotCity[] hotCities = new HotCity[]{

            new HotCity("北京市", "北京", "110100"),
            new HotCity("上海市", "上海", "310100"),
            new HotCity("广州市", "广东省", "440100"),
            new HotCity("西安市", "陕西省", "610100")

    };

    /**
     * Set only when the presenter reports a non-null current city; while it is null, tapping the
     * current-city label starts locating instead of returning a result.
     */
    private Area currentCity;

    /**
     * Holds the running location client, or null when there is none; startingLocation checks it so
     * a second request is not started while one is active, and cancelLocation stops it.
     */
    private AtomicReference<AMapLocationClient> locationClientRef = new AtomicReference<>();

    @Override
    protected View onCreateToolbar(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_actionbar, container, false);
    }

    @Override
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_city_picker, container, false);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState) {
        // Views must be bound before any of the code below touches them; the presenter constructor
        // registers itself through setPresenter, so no local reference to it is kept.
        ButterKnife.bind(this);

        // 设置 Presenter
        new CityPickerPresenter(
                this,
                DalvarelInjection.provideSchedulerProvider(),
                DalvarelInjection.provideDalvarelDataSource());

        tvTitle.setText("选择城市");

        // 设定 HotCities
        hotCitiesAdapter = new HotCitiesAdapter(null);
        // Hot-city items are plain Area objects, so a tap returns that area directly.
        hotCitiesAdapter.setOnItemClickListener((adapter, view, position) -> {
            Area area = (Area) adapter.getItem(position);
            onCityPicked(area);
        });
        rvHotCities.setAdapter(hotCitiesAdapter);
        rvHotCities.setLayoutManager(new GridLayoutManager(this, 4));
        rvHotCities.setNestedScrollingEnabled(false);

        // 设置 CityList
        cityListAdapter = new CityListAdapter(null);
        // Positions include header rows, and only non-header sections carry an Area, so a tap on a
        // header does nothing.
        cityListAdapter.setOnItemClickListener((adapter, view, position) -> {
            CityListAdapter.CitySection citySection = (CityListAdapter.CitySection) adapter.getItem(position);
            if (citySection.isHeader) {
                // section headers are not selectable
            } else {
                onCityPicked(citySection.t);
            }
        });
        recyclerView.setAdapter(cityListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending location request so its listener cannot call the presenter after the
        // activity is gone.
        cancelLocation();
    }

    @Override
    public void showHotCities(List<Area> areas) {

        // A null list becomes an empty one, so replaceData clears the grid.
        if (areas == null) {
            areas = new ArrayList<>(0);
        }

        hotCitiesAdapter.replaceData(areas);
    }

    @Override
    public void showCityList(List<Area> areas) {

        // A null list becomes an empty one, so the list is cleared.
        if (areas == null) {
            areas = new ArrayList<>(0);
        }

        // Sorts in place, so the list passed in by the presenter is reordered too. A new header
        // starts whenever an area's first pinyin letter differs from the previous area's, so
        // getting one section per letter depends on this sort keeping equal letters together. For
        // example, "baoding", "beijing", "shanghai" gives header "b", two rows, then header "s"
        // and one row.
        Collections.sort(areas);

        List<CityListAdapter.CitySection> citySections = new ArrayList<>();
        CityListAdapter.CitySection headSection = null;
        for (Area area : areas) {

            // Areas without pinyin can't be placed under a letter and are left out of the list.
            if (TextUtils.isEmpty(area.getPinyin())) {
                continue;
            }

            String head = area.getPinyin().substring(0, 1);

            // 头
            if (headSection == null || !TextUtils.equals(headSection.header, head)) {

                // 头
                headSection = new CityListAdapter.CitySection(true, head);
                citySections.add(headSection);
            }

            // 内容
            citySections.add(new CityListAdapter.CitySection(area));
        }

        cityListAdapter.replaceData(citySections);

    }

    @Override
    public void showCurrentCity(Area area) {

        // A null area means the presenter has no current city yet, which starts locating; a city
        // that is found is kept for onClickCurrentCity.
        if (area != null) {
            currentCity = area;
            tvCurCity.setText(area.getName());
        } else {
            startingLocation();
        }
    }

    private void startingLocation() {

        DalvarelLibrary.logger().info("startingLocation: {}", DalvarelLibrary.currentTimeString());

        AMapLocationClient locationClient = locationClientRef.get();
        // A new request starts only when no client is stored or the stored one is not running.
        if (locationClient == null || !locationClient.isStarted()) {
            requestPermissionAndLocate();
        }
    }

    private void requestPermissionAndLocate() {

        // If permission is denied nothing else happens, and the label keeps its text.
        PermissionUtils.requestForLocation(this)
                .subscribe(granted -> {
                    if (granted) {

                        AMapLocationClient locationClient = DalvarelInjection.provideLocationClient(this);
                        locationClient.setLocationListener(aMapLocation -> {
                            DalvarelLibrary.logger().info("onLocationChanged: {}", aMapLocation);
                            if (aMapLocation != null) {
                                // Only a successful fix is passed on; the presenter matches the
                                // adcode or city name against the loaded list and calls
                                // showCurrentCity with the result.
                                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                    //可在其中解析amapLocation获取相应内容。
                                    presenter.saveCurrentCity(
                                            aMapLocation.getAdCode(),
                                            aMapLocation.getCity());
                                }

                                // The client is stopped after the first non-null callback, whether
                                // or not it succeeded. The reference is then cleared so that a
                                // later tap can start a fresh request.
                                locationClient.stopLocation();
                                locationClientRef.set(null);
                            }
                        });
                        locationClient.startLocation();

                        // Stored after starting, so startingLocation and cancelLocation can see
                        // the active client.
                        locationClientRef.set(locationClient);
                    }
                });

    }

    private void cancelLocation() {

        AMapLocationClient locationClient = locationClientRef.get();
        if (locationClient != null) {

            if (locationClient.isStarted()) {
                locationClient.stopLocation();
            }

            locationClientRef.set(null);
        }
    }

    // =====================================================
    // View binding

    @OnClick(R.id.tv_search)
    void onClickSearch() {

        // The text goes unchanged to the presenter, which shows the full list when it is empty and
        // otherwise only areas whose name contains it.
        String keyword = etKeyword.getText().toString();

        presenter.search(keyword);
    }

    @OnClick({R.id.tv_current_city})
    void onClickCurrentCity() {

        if (currentCity == null) {
            startingLocation();
        } else {
            onCityPicked(currentCity);
        }
    }

    /**
     * Returns the picked area with RESULT_OK and closes: its name, its id as the city code and its
     * parent id as the province code.
     */
    private void onCityPicked(Area area) {

        Intent intent = new Intent();
        intent.putExtra(ARG_CITY_NAME, area.getName());
        intent.putExtra(ARG_CITY_CODE, area.getId());
        intent.putExtra(ARG_PROV_CODE, area.getParentId());
        this.setResult(RESULT_OK, intent);

        finish();
    }

    @OnClick(R.id.iv_actionbar_back)
    void onClickBack() {
        onBackPressed();
    }
}
