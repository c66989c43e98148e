/*
 * Stand-in for com.amap.api.navi.AmapNaviPage of the AMap navigation SDK (AMap_Navi,
 * the releases whose INaviInfoCallback has the 8 methods NavigationHelper implements). The only
 * served build, navi-3dmap 10.0.800, does not fit this code (shared/notes/build.md). No navigation
 * engine: a plain stand-in.
 */
package com.amap.api.navi;

import android.content.Context;

/**
 * Entry to the route page. There is no navigation engine here, so showing the route page reports
 * onInitNaviFailure to the callback and opens nothing.
 */
public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }
}
