/*
 * Stand-in for com.amap.api.navi.model.AMapNaviLocation of the AMap navigation SDK (AMap_Navi,
 * the releases whose INaviInfoCallback has the 8 methods NavigationHelper implements). The only
 * served build, navi-3dmap 10.0.800, does not fit this code (shared/notes/build.md). No navigation
 * engine: a plain stand-in.
 */
package com.amap.api.navi.model;

/**
 * A position reported during navigation.
 */
public class AMapNaviLocation {
}
