/*
 * Shows a named destination on a map. The place name comes from the "amap-poi" intent extra. After
 * location permission is granted, the activity takes one device fix, searches for places matching
 * the name in the fix's city, and centres the map on the first hit with a marker. A loading dialog
 * covers the whole chain and is hidden on each failure branch and at the end of the search
 * callback. The MapView is driven by forwarding each activity lifecycle call to it.
 */
package com.dalvarel.app.ui.navi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.R;
import com.dalvarel.app.util.PermissionUtils;
import com.dalvarel.lib.DalvarelLibrary;
import com.zalrador.library.ToastUtils;
import com.calveno.droid.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class NavigationActivity extends AppCompatActivity {

    @BindView(R.id.navi_view)
    MapView mMapView;
    @BindView(R.id.tv_actionbar_title)
    TextView tvTitle;

    /**
     * Destination keyword from the intent; used both as the title and as the search keyword.
     */
    private String address;
    /**
     * Non-null only while the loading dialog is on screen.
     */
    private LoadingDialog loadingDialog;

    /**
     * Stays null when onCreate finishes early on a missing destination.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        // A null or empty extra finishes the activity at once, and the return keeps the location
        // client and map from being set up.
        address = getIntent().getStringExtra("amap-poi");
        if (TextUtils.isEmpty(address)) {
            finish();
            return;
        }

        locationClient = DalvarelInjection.provideLocationClient(this);

        // Permission, location and search all complete asynchronously, so this only starts the
        // chain; the map is ready before any result can reach showTarget.
        tryStartNavi();
        tvTitle.setText(address);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The null check covers the early-finish path in onCreate, where locationClient was never
        // assigned.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();// 停止定位
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.iv_actionbar_back})
    void onClickBack() {
        onBackPressed();
    }

    /**
     * Entry point of the chain: permission, then tryLocation, then searchPoi, then showTarget.
     */
    public void tryStartNavi() {
        showLoadingDialog();
        // Results are moved to the main thread because every branch touches a toast or the dialog.
        PermissionUtils.requestForLocation(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        tryLocation();
                    } else {
                        showPromptText("获取定位权限失败！");
                        hideLoadingDialog();
                    }
                }, e -> {
                    DalvarelLibrary.logger().error(e.getMessage(), e);
                    showPromptText("获取定位权限失败！");
                    hideLoadingDialog();
                });
    }

    private void tryLocation() {
        // The listener stops the client after its first callback, so only one fix is used, whether
        // it succeeded or failed.
        locationClient.setLocationListener(location -> {
            DalvarelLibrary.logger().info("onLocationChanged.NavigationHelper: {}", location);
            // A null location and a non-success error code both end the chain here with a prompt.
            if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                showPromptText("获取当前位置失败！");
                hideLoadingDialog();
            } else {
                searchPoi(location);
            }
            locationClient.stopLocation();
        });
        locationClient.startLocation();
    }

    private void searchPoi(AMapLocation location) {
        // The empty category leaves the search keyword-only, and the fix's city code scopes it to
        // the user's current city.
        PoiSearch.Query query = new PoiSearch.Query(address, "", location.getCityCode());
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int errorCode) {
                DalvarelLibrary.logger().info("onPoiSearched: errorCode={}, poi={}", errorCode, result);
                PoiItem poiItem = null;
                // Only the first result is used; a failing code, a null result, or a null or empty
                // list all fall through to the failure prompt.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
                    ArrayList<PoiItem> pois = result.getPois();
                    if (pois != null && !pois.isEmpty()) {
                        poiItem = pois.get(0);
                    }
                }
                if (poiItem != null) {
                    showTarget(location, poiItem);
                } else {
                    showPromptText("搜索目标地位置失败！");
                }
                // Reached on both branches, so the dialog closes whether or not a target was
                // found.
                hideLoadingDialog();
            }

            @Override
            public void onPoiItemSearched(PoiItem poi, int errorCode) {
                DalvarelLibrary.logger().info("onPoiItemSearched: errorCode={}, poi={}", errorCode, poi);
            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void showTarget(AMapLocation location, PoiItem poiItem) {
        LatLng latLng = new LatLng(
                poiItem.getLatLonPoint().getLatitude(),
                poiItem.getLatLonPoint().getLongitude()
        );
        // Zoom level 15, tilt 0 and bearing 30, centred on the found place.
        CameraPosition position = new CameraPosition(latLng, 15f, 0, 30);
        mMapView.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(position));
        mMapView.getMap().addMarker(
                new MarkerOptions()
                        .position(latLng)
                        .title(poiItem.getTitle())
                        .snippet(poiItem.getSnippet())
        );
    }

    //-------------------- UI --------------------//
    protected void showLoadingDialog() {
        // The null check prevents stacking dialogs; hideLoadingDialog clears the field so a later
        // call shows a fresh one.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showPromptText(String text) {
        ToastUtils.showToast(this, text);
    }
}
