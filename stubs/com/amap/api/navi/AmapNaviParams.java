/*
 * Stand-in for com.amap.api.navi.AmapNaviParams of the AMap navigation SDK (AMap_Navi,
 * the releases whose INaviInfoCallback has the 8 methods NavigationHelper implements). The only
 * served build, navi-3dmap 10.0.800, does not fit this code (shared/notes/build.md). No navigation
 * engine: a plain stand-in.
 */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

/**
 * What the route page is asked for: start, waypoints (may be null), end and travel type.
 */
public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> ways;
    private final Poi end;
    private final AmapNaviType naviType;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
    }
}
