/*
 * Indexes a tree of Area objects by id and keeps one selected province, city and district, chosen
 * either by a single id or by three names. init flattens the tree depth-first into areaMap, and
 * prepared reports whether that map ended up non-empty. setLocation(String) walks parent ids
 * upward from the given area. setLocation(String, String, String) matches names downward, each
 * level constrained to the parent found above it. The mode set by init decides which levels name
 * matching must resolve and which level getArea returns. Nothing resolves until init has filled
 * the map.
 */
package com.dalvarel.app.util;

import android.text.TextUtils;

import com.dalvarel.app.data.Area;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AreaHelper {

    public static final int MODE_DIST = 0;
    public static final int MODE_CITY = 1;
    public static final int MODE_PROV = 2;

    private static final String SUFFIX_CITY = "-city";
    private static final String SUFFIX_DIST = "-district";
    private static final String SUFFIX_PROV = "-province";

    /**
     * areaMap is only added to, never cleared, so a later init keeps earlier entries and replaces
     * any entry that has the same id.
     */
    private final String         label;
    private final Map<String, Area> areaMap = new HashMap<>();
    private final AtomicBoolean  prepared   = new AtomicBoolean();
    private Area prov;
    private Area city;
    private Area dist;
    private int          mode       = MODE_DIST;

    public AreaHelper(String label) {
        this.label = label;
    }

    public boolean isPrepared() {
        return prepared.get();
    }

    public synchronized void init(Collection<Area> areas) {
        init(MODE_DIST, areas);
    }

    /**
     * Unknown mode values act as MODE_DIST in both switch statements below.
     */
    public synchronized void init(int mode, Collection<Area> areas) {
        this.mode = mode;
        setupAreaMap(areas);
        prepared.set(!areaMap.isEmpty());
    }

    /**
     * An id not in the map leaves the current selection unchanged; otherwise the topmost area
     * found moves into prov and the rest shift down, e.g. a district whose parent id is unknown is
     * stored as city with prov null.
     */
    public void setLocation(String districtId) {
        final Area district = areaMap.get(districtId);
        if (district == null) {
            return;
        }
        if (TextUtils.isEmpty(district.getParentId())) {
            saveLocation(district, null, null);
            return;
        }
        // district parent cast to city
        final Area city = areaMap.get(district.getParentId());
        if (city == null) {
            saveLocation(null, district, null);
            return;
        }
        // A parent-less city is treated as the root, so the selection becomes (city, district,
        // null).
        if (TextUtils.isEmpty(city.getParentId())) {
            saveLocation(city, district, null);
            return;
        }
        // city parent cast to prov
        final Area prov = areaMap.get(city.getParentId());
        if (prov == null) {
            saveLocation(city, district, null);
            return;
        }
        // Full chain found, e.g. district D → city C → province P gives (P, C, D).
        saveLocation(prov, city, district);
    }

    /**
     * Each name is searched only under the area found one level up, so a city name that exists
     * under a different province does not match.
     */
    public void setLocation(String province, String city, String district) {
        Area prov = null, city2 = null, dist = null;

        if (!TextUtils.isEmpty(province)) {
            prov = searchArea(province, null);
            if (prov != null && !TextUtils.isEmpty(city)) {
                city2 = searchArea(city, prov.getId());
                if (city2 != null && !TextUtils.isEmpty(district)) {
                    dist = searchArea(district, city2.getId());
                }
            }
        }
        // MODE_DIST needs all three levels, MODE_CITY needs province and city (a missing district
        // is saved as null), and MODE_PROV needs only the province; when the check fails, the
        // previous selection stays.
        boolean allow;
        switch (mode) {
            case MODE_DIST:
            default:
                allow = noneNull(prov, city2, dist);
                break;
            case MODE_CITY:
                allow = noneNull(prov, city2);
                break;
            case MODE_PROV:
                allow = noneNull(prov);
                break;
        }
        if (allow) {
            saveLocation(prov, city2, dist);
        }
    }

    /**
     * Returns the deepest selected level that the mode allows; in MODE_DIST a null district falls
     * back to the city, then to the province.
     */
    public Area getArea() {
        switch (mode) {
            case MODE_DIST:
            default:
                return getNotNull(dist, city, prov);
            case MODE_CITY:
                return getNotNull(city, prov);
            case MODE_PROV:
                return getNotNull(prov);
        }
    }

    public String getAreaName() {
        Area area = getArea();
        return area != null ? area.getName() : null;
    }

    /**
     * Prepends ancestor names found through parent ids with no separator, e.g. province "A", city
     * "B", district "C" gives "ABC"; the walk stops at the first parent id missing from the map.
     */
    public String getLocation() {
        final Area district = getArea();
        if (district != null) {
            // loop up the area tree
            StringBuilder location = new StringBuilder(district.getName());
            Area cursor = district;
            while (cursor != null && !TextUtils.isEmpty(cursor.getParentId())) {
                cursor = areaMap.get(cursor.getParentId());
                if (cursor != null) {
                    // insert top
                    location.insert(0, cursor.getName());
                }
            }
            return location.toString();
        } else {
            return null;
        }
    }

    public Area getProv() {
        return prov;
    }

    public Area getCity() {
        return city;
    }

    public Area getDist() {
        return dist;
    }

    /**
     * Recursive depth-first indexing; an area that is null or has an empty id is skipped together
     * with its whole subtree, because the recursion into children comes after the id check.
     */
    private synchronized void setupAreaMap(final Collection<Area> areas) {
        if (areas == null) {
            // no value.
            return;
        }

        for (Area area : areas) {
            if (area == null) {
                continue;
            }
            final String id = area.getId();
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // cache area
            areaMap.put(id, area);

            // load children
            setupAreaMap(area.getChildren());
        }
    }

    /**
     * Each area is re-read from areaMap by id, so the stored fields are the map's own instances,
     * and an id absent from the map stores null.
     */
    private synchronized void saveLocation(final Area prov, final Area city, final Area dist) {
        this.prov = prov != null ? areaMap.get(prov.getId()) : null;
        this.city = city != null ? areaMap.get(city.getId()) : null;
        this.dist = dist != null ? areaMap.get(dist.getId()) : null;
    }

    /**
     * With no parentId only root areas (empty parent id) can match. HashMap iteration order is
     * unspecified, so when several areas share a name and parent, which one is returned is not
     * fixed.
     */
    private Area searchArea(String name, String parentId) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        final boolean noneParent = TextUtils.isEmpty(parentId);

        final Collection<Area> areas = areaMap.values();
        for (Area area : areas) {
            if (area == null) {
                continue;
            }
            if (TextUtils.equals(name, area.getName())) {
                if (noneParent) {
                    // match by condition
                    if (TextUtils.isEmpty(area.getParentId())) {
                        return area;
                    }
                } else if (TextUtils.equals(parentId, area.getParentId())) {
                    // match by parent
                    return area;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first non-null argument in order, or null.
     */
    private Area getNotNull(Area... areas) {
        if (areas == null) {
            return null;
        }
        for (Area area : areas) {
            if (area != null) {
                return area;
            }
        }
        return null;
    }

    /**
     * True only when every argument is non-null; an empty argument list yields true.
     */
    private boolean noneNull(Area... areas) {
        if (areas == null) {
            return false;
        }
        for (Area area : areas) {
            if (area == null) {
                return false;
            }
        }
        return true;
    }

}
