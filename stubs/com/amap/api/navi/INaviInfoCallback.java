/*
 * Stand-in for com.amap.api.navi.INaviInfoCallback of the AMap navigation SDK (AMap_Navi,
 * the releases whose INaviInfoCallback has the 8 methods NavigationHelper implements). The only
 * served build, navi-3dmap 10.0.800, does not fit this code (shared/notes/build.md). No navigation
 * engine: a plain stand-in.
 */
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;

/**
 * Events of the route and navigation page.
 */
public interface INaviInfoCallback {
    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination(boolean isEmulatorNavi);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onStopSpeaking();
}
