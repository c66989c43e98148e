/*
 * Shows three linked scroll wheels in a bottom popup for picking a province, city and district
 * from an Area tree, then reports the chosen Area objects to a listener on confirm. setAreaList
 * flattens the tree into name lists and lookup maps. makeContentView builds the wheels, uses
 * calcInitIndex to turn the areas from setInitialArea into indexes, and fills each wheel. The
 * wheel listeners set in onResume keep provinceIndex, cityIndex and districtIndex in step with the
 * wheels and refill the lower wheels, and onClickConfirm maps those indexes back through the tree.
 * The lists are read when the content view is built, so setAreaList and setInitialArea reach the
 * wheels only if called before that.
 */
package com.dalvarel.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calveno.droid.SimpleWheelView;

import com.dalvarel.app.data.Area;
import com.dalvarel.lib.DalvarelLibrary;
import com.calveno.droid.BottomPopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationPicker extends BottomPopupDialog {

    public static final String ARG_HEADER_TITLE = "header-title";
    public static final String ARG_PROVINCE     = "province";
    public static final String ARG_CITY         = "city";
    public static final String ARG_DISTRICT     = "district";

    /**
     * Receives the resolved areas on confirm; while null, confirming reports nothing.
     */
    private OnAreaPickListener onAreaPickListener;

    /**
     * Initial selection, matched against the tree by ID rather than by object identity in
     * calcInitIndex.
     */
    private Area provinceInit;
    private Area cityInit;
    private Area districtInit;

    //region WheelView
    protected int textSize    = 20;
    /**
     * ARGB colours passed to every wheel: lighter grey for normal items, darker grey for the
     * focused item and for the divider lines.
     */
    protected int textColorNormal  = 0xff9d9d9d;
    protected int textColorFocus   = 0xff515151;
    protected int lineColor        = 0xffa8a8a8;
    protected boolean lineVisible  = true;
    /**
     * Passed unchanged to each wheel's setOffset.
     */
    protected int offset        = 1;

    private SimpleWheelView provinceView;
    private SimpleWheelView cityView;
    private SimpleWheelView districtView;
    //endregion

    //region Source Data
    private List<Area> locationList;
    /**
     * Zero-capacity list shared for clearing a wheel when the level above it has no children.
     */
    private List<String> emptyList    = new ArrayList<>(0);
    /**
     * Province names in the same order as locationList, so one index addresses both.
     */
    private List<String> provinceList = new ArrayList<>();
    /**
     * City names per province name; a later province with the same name replaces the earlier
     * entry.
     */
    private Map<String, List<String>> cityMap = new HashMap<>();
    /**
     * District names keyed by province and city name joined with a slash, e.g. province "A" with
     * city "B" gives key "A/B".
     */
    private Map<String, List<String>> districtMap = new HashMap<>();
    /**
     * Areas of all three levels by ID, for getAreaById; an ID repeated across levels keeps the
     * last Area put.
     */
    private Map<String, Area> locationMap = new HashMap<>();
    /**
     * Current wheel positions; -1 means nothing is selected at that level.
     */
    private int provinceIndex;
    private int cityIndex;
    private int districtIndex;
    //endregion

    public OnAreaPickListener getOnAreaPickListener() {
        return onAreaPickListener;
    }

    public void setOnAreaPickListener(OnAreaPickListener onAreaPickListener) {
        this.onAreaPickListener = onAreaPickListener;
    }

    public void setInitialArea(Area province, Area city, Area district) {
        this.provinceInit = province;
        this.cityInit = city;
        this.districtInit = district;
    }

    public List<Area> getAreaList() {
        return locationList;
    }

    /**
     * Rebuilds provinceList and adds entries to the three maps from the tree. Each name list keeps
     * the order of getChildren, and a null children list yields an empty name list. A null
     * argument only empties provinceList and sets provinceIndex to -1.
     */
    public void setAreaList(List<Area> areaList) {
        this.locationList = areaList;

        if (areaList == null) {
            provinceList = new ArrayList<>();
            provinceIndex = -1;
            return;
        }

        provinceList.clear();
        for (Area province: areaList) {
            String provinceName = province.getName();
            provinceList.add(provinceName);
            locationMap.put(province.getId(), province);

            List<String> cityNameList = new ArrayList<>();
            List<Area> children = province.getChildren();
            if (children != null) {
                for (Area city : children) {
                    String cityName = city.getName();
                    cityNameList.add(cityName);
                    locationMap.put(city.getId(), city);

                    List<String> districtNameList = new ArrayList<>();
                    List<Area> districts = city.getChildren();
                    if (districts != null) {
                        for (Area district: districts) {
                            districtNameList.add(district.getName());
                            locationMap.put(district.getId(), district);
                        }
                    }

                    // Keyed by both names so cities with the same name under different provinces
                    // get separate entries.
                    districtMap.put(provinceName + "/" + cityName, districtNameList);
                }
            }

            // Put even when empty, so a province without cities still has an entry.
            cityMap.put(provinceName, cityNameList);
        }
    }

    /**
     * Called from onClickConfirm; any argument may be null when that level has no valid selection.
     */
    public interface OnAreaPickListener {

        void onAreaPicked(Area province, Area city, Area district);
    }

    //region Life Cycle

    @Override
    protected View makeContentView(LayoutInflater inflater, ViewGroup container) {
        this.setHeaderEnabled(true);
        this.setHeaderTitle("\u8bf7\u9009\u62e9\u4f4d\u7f6e");

        final Context context = inflater.getContext();

        // Row holding the three wheels side by side, each a third of screenWidthPixels wide, e.g.
        // 1080 px gives 360 px per wheel.
        LinearLayout wheelForm = new LinearLayout(context);
        wheelForm.setOrientation(LinearLayout.HORIZONTAL);
        wheelForm.setGravity(Gravity.CENTER);
        wheelForm.setBackgroundColor(0xffffffff);


        // All three wheels read the same style fields, so changing those fields affects every
        // wheel built afterwards.
        provinceView = new SimpleWheelView(context);
        provinceView.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidthPixels / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        provinceView.setTextSize(textSize);
        provinceView.setTextColor(textColorNormal, textColorFocus);
        provinceView.setLineVisible(lineVisible);
        provinceView.setLineColor(lineColor);
        provinceView.setOffset(offset);
        wheelForm.addView(provinceView);

        cityView = new SimpleWheelView(context);
        cityView.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidthPixels / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        cityView.setTextSize(textSize);
        cityView.setTextColor(textColorNormal, textColorFocus);
        cityView.setLineVisible(lineVisible);
        cityView.setLineColor(lineColor);
        cityView.setOffset(offset);
        wheelForm.addView(cityView);

        districtView = new SimpleWheelView(context);
        districtView.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidthPixels / 3,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        districtView.setTextSize(textSize);
        districtView.setTextColor(textColorNormal, textColorFocus);
        districtView.setLineVisible(lineVisible);
        districtView.setLineColor(lineColor);
        districtView.setOffset(offset);
        wheelForm.addView(districtView);

        // Must run before the wheels are filled: it resets all three indexes to -1 and then sets
        // those the initial areas match.
        calcInitIndex();

        // With no matched initial province the wheel starts at the first entry, and the index is
        // set to match; an empty list leaves it at -1.
        if (provinceIndex == -1) {
            provinceView.setItems(provinceList);
            provinceIndex = provinceList.isEmpty() ? -1 : 0;
        }
        else {
            // The matched index is handed to setItemsQuickly as the starting position.
            provinceView.setItemsQuickly(provinceList, provinceIndex);
        }

        // Null when the list is empty; the map lookup then returns null and the city wheel stays
        // unfilled.
        String currentProvince = provinceIndex == -1 ? null : provinceList.get(provinceIndex);

        List<String> cityList = cityMap.get(currentProvince);

        if (cityList != null) {
            if (cityIndex == -1) {
                cityView.setItems(cityList);
                cityIndex = cityList.isEmpty() ? -1 : 0;
            }
            else {
                cityView.setItemsQuickly(cityList, cityIndex);
            }
        }

        String currentCity = cityIndex == -1 ? null : cityMap.get(currentProvince).get(cityIndex);

        // Built the same way as in setAreaList, so the lookup finds the district names of the
        // shown city.
        String key = currentProvince + "/" + currentCity;
        List<String> districtList = districtMap.get(key);

        if (districtList != null) {
            if (districtIndex == -1) {
                districtView.setItems(districtList);
                districtIndex = 0;
            }
            else {
                districtView.setItemsQuickly(districtList, districtIndex);
            }

        }

        return wheelForm;
    }

    /**
     * Turns the initial areas into indexes by ID, one level at a time, stopping at the first level
     * that is unset or unmatched and leaving it and deeper indexes at -1. Example: a province
     * found at position 2 with a city ID that is not among its children gives 2, -1, -1. It
     * iterates locationList whenever an initial province is set.
     */
    private void calcInitIndex() {
        // reset
        provinceIndex = -1;
        cityIndex = -1;
        districtIndex = -1;

        if (provinceInit == null) {
            return;
        }

        String provinceId = provinceInit.getId();

        Area province = null;

        for (Area p: locationList) {
            // TextUtils.equals treats two nulls as equal, so a null ID matches an Area whose ID is
            // null.
            if (TextUtils.equals(provinceId, p.getId())) {
                province = p;
                provinceIndex = locationList.indexOf(p);
                break;
            }
        }

        if (province == null || cityInit == null) {
            return;
        }

        String cityId = cityInit.getId();
        List<Area> children = province.getChildren();

        Area city = null;

        if (children != null && !children.isEmpty()) {
            for (Area c: children) {
                if (TextUtils.equals(cityId, c.getId())) {
                    city = c;
                    cityIndex = children.indexOf(c);
                    break;
                }
            }
        }

        if (city == null || districtInit == null) {
            return;
        }

        String districtId = districtInit.getId();
        List<Area> districtList = city.getChildren();

        if (districtList != null && !districtList.isEmpty()) {
            for (Area d: districtList) {
                if (TextUtils.equals(districtId, d.getId())) {
                    districtIndex = districtList.indexOf(d);
                    return;
                }
            }
        }
    }

    /**
     * Resolves each index back to an Area through locationList and its children, with bounds
     * checks, and resolves a level only if the level above did; the listener gets null for each
     * unresolved level.
     */
    @Override
    protected void onClickConfirm(View button) {
        super.onClickConfirm(button);

        if (onAreaPickListener != null) {
            Area province = null, city = null, district = null;

            if (provinceIndex >= 0 && provinceIndex < locationList.size()) {
                province = locationList.get(provinceIndex);
                List<Area> cities = province.getChildren();
                if (cities != null && cityIndex >= 0 && cityIndex < cities.size()) {
                    city = cities.get(cityIndex);
                }

                if (city != null) {
                    List<Area> districtList = city.getChildren();
                    if (districtList != null && districtIndex >= 0 && districtIndex < districtList.size()) {
                        district = districtList.get(districtIndex);
                    }
                }
            }

            onAreaPickListener.onAreaPicked(province, city, district);
        }
    }

    /**
     * Moves the province wheel to the province with this ID; an empty or unknown ID does nothing,
     * and provinceIndex is not assigned here.
     */
    public void selectProvinceById(String provinceId) {
        DalvarelLibrary.logger().warn("AAA selectInitProvince: {}", provinceId);
        if (TextUtils.isEmpty(provinceId)) {
            return;
        }

        Area province = null;

        for (Area p: locationList) {
            if (TextUtils.equals(provinceId, p.getId())) {
                province = p;
                break;
            }
        }

        if (province != null) {
            provinceView.setItems(provinceList, locationList.indexOf(province));
        }
    }

    /**
     * Searches by ID among the cities of the province at provinceIndex, which must be a valid
     * index. That province is found by name, so the first province with that name is used.
     * cityIndex changes only on a match.
     */
    public void selectCityById(String cityId) {
        DalvarelLibrary.logger().warn("AAA selectInitCity: {}", cityId);
        if (TextUtils.isEmpty(cityId)) {
            return;
        }

        String provinceName = provinceList.get(provinceIndex);

        List<Area> cityList = null;

        for (Area province: locationList) {
            if (!TextUtils.equals(provinceName, province.getName())) {
                continue;
            }

            cityList = province.getChildren();
            break;
        }

        Area city = null;

        if (cityList != null) {
            for (Area item : cityList) {
                if (TextUtils.equals(cityId, item.getId())) {
                    city = item;
                    break;
                }
            }
        }

        if (city != null) {
            cityView.setSelectedItem(city.getName());
            cityIndex = cityList.indexOf(city);
        }
    }

    /**
     * Finds the province at provinceIndex by name, takes its city at cityIndex, and searches that
     * city's districts by ID. Provinces of that name with no children are skipped. districtIndex
     * changes only on a match.
     */
    public void selectDistrictById(String districtId) {
        DalvarelLibrary.logger().warn("AAA selectInitDistrict: {}", districtId);

        if (TextUtils.isEmpty(districtId)) {
            return;
        }

        String provinceName = provinceList.get(provinceIndex);
        List<Area> districtList = null;

        for (Area province : locationList) {
            if (!TextUtils.equals(provinceName, province.getName())) {
                continue;
            }

            List<Area> cityList = province.getChildren();
            if (cityList == null) {
                continue;
            }

            if (cityIndex >= 0 && cityIndex < cityList.size()) {
                districtList = cityList.get(cityIndex).getChildren();
                break;
            }
        }

        Area district = null;

        if (districtList != null) {
            for (Area item : districtList) {
                if (TextUtils.equals(districtId, item.getId())) {
                    district = item;
                    break;
                }
            }
        }

        if (district != null) {
            districtView.setSelectedItem(district.getName());
            districtIndex = districtList.indexOf(district);
        }
    }

    /**
     * Looks up an Area of any level in the map built by setAreaList; returns null for an unknown
     * ID.
     */
    public Area getAreaById(String id) {
        return locationMap.get(id);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new province refills the city wheel from cityMap. With no cities, both lower wheels
        // are cleared and their indexes set to -1; otherwise cityIndex and the district wheel are
        // not touched here.
        provinceView.setOnWheelViewListener((isUserScroll, selectedIndex, item) -> {
            DalvarelLibrary.logger().warn("AAA selectProvince: {}", selectedIndex);
            provinceIndex = selectedIndex;
            String provinceName = provinceList.get(selectedIndex);
            List<String> cityList = cityMap.get(provinceName);

            if (cityList == null || cityList.isEmpty()) {
                cityIndex = -1;
                districtIndex = -1;
                cityView.setItems(emptyList);
                districtView.setItems(emptyList);
            }
            else {
                cityView.setItems(cityList);
            }
        });

        // Rebuilds the "province/city" key from the current names to refill the district wheel,
        // clearing it and setting districtIndex to -1 when the city has no districts.
        cityView.setOnWheelViewListener((isUserScroll, selectedIndex, item) -> {
            DalvarelLibrary.logger().warn("AAA selectCity: {}", selectedIndex);
            cityIndex = selectedIndex;
            String provinceName = provinceList.get(provinceIndex);
            List<String> cityList = cityMap.get(provinceName);
            List<String> districtList = null;

            if (cityList != null && cityIndex >= 0 && cityIndex < cityList.size()) {
                String cityName = cityList.get(cityIndex);
                String key = provinceName + "/" + cityName;
                districtList = districtMap.get(key);
            }

            if (districtList == null || districtList.isEmpty()) {
                districtIndex = -1;
                districtView.setItems(emptyList);
            }
            else {
                districtView.setItems(districtList);
            }
        });

        // Keeps the selected index only when it lies inside the current city's district list,
        // otherwise sets -1; if the city cannot be resolved, the raw index is kept.
        districtView.setOnWheelViewListener((isUserScroll, selectedIndex, item) -> {
            DalvarelLibrary.logger().warn("AAA selectDistrict: {}", selectedIndex);
            districtIndex = selectedIndex;

            String provinceName = provinceList.get(provinceIndex);
            List<String> cityList = cityMap.get(provinceName);

            if (cityList != null && cityIndex >= 0 && cityIndex < cityList.size()) {
                String cityName = cityList.get(cityIndex);
                String key = provinceName + "/" + cityName;
                List<String> districtList = districtMap.get(key);
                if (districtList == null || districtIndex < 0 || districtList.size() <= districtIndex) {
                    districtIndex = -1;
                }
            }
        });
    }

    //endregion
}
