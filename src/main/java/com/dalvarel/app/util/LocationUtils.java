/*
 * Joins a province, city and district triple of Area objects into a display or id string, and
 * finds such a triple by name in an area tree. Joining goes through StringUtils.concat, where a
 * null Area counts as an empty part. Lookup starts at the top-level list and then searches only
 * the children of each match.
 */
package com.dalvarel.app.util;

import android.text.TextUtils;

import com.dalvarel.app.data.Area;

import java.util.List;

public class LocationUtils {
    public static String concat(Area province, Area city, Area district) {
        // With no separator the names run together, and a null city leaves just the province
        // followed by the district.
        return concat("", province, city, district);
    }

    public static String concatWithDash(Area province, Area city, Area district) {
        // Separators are kept around empty slots, so a province named A with no city or district
        // gives A--.
        return concat("-", province, city, district);
    }

    public static String concatIdWithDash(Area province, Area city, Area district) {
        return StringUtils.concat("-",
                province != null ? province.getId() : "",
                city != null ? city.getId() : "",
                district != null ? district.getId() : ""
        );
    }

    @SuppressWarnings("ConstantConditions")
    private static String concat(String separator, Area province, Area city, Area district) {
        return StringUtils.concat(separator,
                province != null ? province.getName() : "",
                city != null ? city.getName() : "",
                district != null ? district.getName() : ""
        );
    }

    /**
     * Each level is searched only among the previous match's children, so an unknown province
     * leaves all three slots null. The array always has three entries.
     */
    public static Area[] getLocationByName(List<Area> areas, String provinceName, String cityName, String districtName) {
        final Area[] locations = new Area[3];

        if (areas != null) {
            locations[0] = getLocationByName(areas, provinceName);
            if (locations[0] != null) {
                locations[1] = getLocationByName(locations[0].getChildren(), cityName);
                if (locations[1] != null) {
                    locations[2] = getLocationByName(locations[1].getChildren(), districtName);
                }
            }
        }

        return locations;
    }

    public static Area getLocationByName(List<Area> areas, String name) {
        if (areas != null) {
            for (Area area : areas) {
                // TextUtils.equals treats two nulls as equal, so a null name matches the first
                // area without a name. With duplicate names the first match wins.
                if (TextUtils.equals(name, area.getName())) {
                    return area;
                }
            }
        }

        return null;
    }
}
