/*
 * Starts turn-by-turn driving navigation from the current position to a place found by name. The
 * steps run in order: location permission, one location fix, a keyword search in the fix's city,
 * and then the map library's route page. Each stage reports failure through Callback and stops the
 * chain. A cancel flag is checked at the start of each later stage, so cancel() cuts the chain
 * short at the next stage boundary. The helper holds one location client for its whole life.
 */
package com.dalvarel.app.ui.navi;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalvarel.app.DalvarelInjection;
import com.dalvarel.app.util.PermissionUtils;
import com.dalvarel.lib.DalvarelLibrary;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

public class NavigationHelper {

    private final Activity activity;
    private final String target;
    private final AMapLocationClient locationClient;

    /**
     * Set only by cancel() and never reset, so a cancelled helper refuses every later stage.
     */
    private boolean cancel;

    public NavigationHelper(Activity activity, String target) {
        this.activity = activity;
        this.target = target;

        locationClient = DalvarelInjection.provideLocationClient(activity);
    }

    public boolean isCanceled() {
        return cancel;
    }

    public void cancel() {
        this.cancel = true;
        // Stops a fix that is still in progress; the flag above handles stages that start
        // afterwards.
        if (locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * Permission denial and permission errors both report failure; otherwise the chain continues
     * in tryLocation.
     */
    public void tryStartNavi(Callback callback) {
        PermissionUtils.requestForLocation(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        tryLocation(callback);
                    } else {
                        callback.onNaviResult(false, "获取导航权限失败！");
                    }
                }, e -> {
                    DalvarelLibrary.logger().error(e.getMessage(), e);
                    callback.onNaviResult(false, "获取导航权限失败！");
                });
    }

    private void tryLocation(Callback callback) {
        if (cancel) {
            callback.onNaviResult(false, "导航已取消！");
            return;
        }

        // The client is stopped after the first callback, so each attempt uses one fix whether or
        // not it succeeded.
        locationClient.setLocationListener(location -> {
            DalvarelLibrary.logger().info("onLocationChanged.NavigationHelper: {}", location);
            if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                callback.onNaviResult(false, "获取当前位置失败！");
            } else {
                searchPoi(location, callback);
            }
            locationClient.stopLocation();
        });
        locationClient.startLocation();
    }

    private void searchPoi(AMapLocation location, Callback callback) {
        if (cancel) {
            callback.onNaviResult(false, "导航已取消！");
            return;
        }

        // Searches by the target name in the fix's city code, with the category left empty.
        PoiSearch.Query query = new PoiSearch.Query(target, "", location.getCityCode());
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int errorCode) {
                DalvarelLibrary.logger().info("onPoiSearched: errorCode={}, poi={}", errorCode, result);
                PoiItem poiItem = null;
                // Only the first POI is used; a failing code, a null result, or a null or empty
                // list reports a search failure.
                if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
                    ArrayList<PoiItem> pois = result.getPois();
                    if (pois != null && !pois.isEmpty()) {
                        poiItem = pois.get(0);
                    }
                }
                if (poiItem != null) {
                    startNaviRoute(location, poiItem, callback);
                } else {
                    callback.onNaviResult(false, "搜索目标地位置失败！");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poi, int errorCode) {
                DalvarelLibrary.logger().info("onPoiItemSearched: errorCode={}, poi={}", errorCode, poi);
            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void startNaviRoute(AMapLocation location, PoiItem poiItem, Callback callback) {
        if (cancel) {
            callback.onNaviResult(false, "导航已取消！");
            return;
        }

        // The start point is the raw device fix with an empty POI id; the end point keeps the
        // target name but takes its coordinates and id from the found POI.
        Poi startPoi = new Poi("当前位置", new LatLng(
                location.getLatitude(),
                location.getLongitude()
        ), "");
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        Poi endPoi = new Poi(target, new LatLng(
                latLonPoint.getLatitude(),
                latLonPoint.getLongitude()
        ), poiItem.getPoiId());

        // Opens the route page in driving mode, with the middle argument left null; later
        // navigation events go to naviInfoCallback.
        AmapNaviPage.getInstance().showRouteActivity(activity,
                new AmapNaviParams(startPoi, null, endPoi, AmapNaviType.DRIVER),
                naviInfoCallback);

        // Success is reported as soon as the route page is requested, before any route is
        // calculated, so route failures never reach Callback.
        callback.onNaviResult(true, "开始导航！");
    }

    /**
     * Receives one result per completed stage path, with success and a user-facing message.
     */
    public interface Callback {
        void onNaviResult(boolean success, String message);
    }

    /**
     * Logs navigation events only; none of them are passed back to the Callback.
     */
    private INaviInfoCallback naviInfoCallback = new INaviInfoCallback() {

        @Override
        public void onInitNaviFailure() {
            DalvarelLibrary.logger().info("NavigationHelper.onInitNaviFailure");
        }

        @Override
        public void onGetNavigationText(String s) {
            DalvarelLibrary.logger().info("NavigationHelper.onGetNavigationText: {}", s);
        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
            DalvarelLibrary.logger().info("NavigationHelper.onLocationChange: {}", aMapNaviLocation);
        }

        @Override
        public void onArriveDestination(boolean b) {
            DalvarelLibrary.logger().info("NavigationHelper.onArriveDestination: isEmulaterNavi={}", b);
        }

        @Override
        public void onStartNavi(int i) {
            DalvarelLibrary.logger().info("NavigationHelper.onStartNavi: errorCode={}", i);
        }

        @Override
        public void onCalculateRouteSuccess(int[] ints) {
            // The array is cast to Object so it is logged as a single argument.
            DalvarelLibrary.logger().info("NavigationHelper.onCalculateRouteSuccess: {}", (Object) ints);
        }

        @Override
        public void onCalculateRouteFailure(int i) {
            DalvarelLibrary.logger().info("NavigationHelper.onCalculateRouteFailure: errorCode={}", i);
        }

        @Override
        public void onStopSpeaking() {
            DalvarelLibrary.logger().info("NavigationHelper.onStopSpeaking");
        }
    };

}
