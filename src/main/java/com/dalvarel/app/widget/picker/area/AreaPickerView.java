/*
 * Cascading three-wheel area selector. resetAreaList indexes provinces, cities by province id and
 * districts by city id, then switchPickMode shows one to three wheels and fills them from the
 * first province and its first city. Picking on a wheel, by the user or through setPickedArea,
 * refills the wheels below it from the index and reports the current triple to the
 * OnAreaPickListener. The index, the three wrap lists given to the wheels and mode are shared by
 * all these steps, and getPickedAreas reads the wheel positions against the wrap lists.
 */
package com.dalvarel.app.widget.picker.area;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvarel.app.R;
import com.dalvarel.app.data.Area;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AreaPickerView extends FrameLayout implements AreaPicker {

    public AreaPickerView(Context context) {
        super(context);
        initPickerView(context);
    }

    public AreaPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPickerView(context);
    }

    public AreaPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPickerView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AreaPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPickerView(context);
    }

    private WheelPicker provPicker;
    private WheelPicker cityPicker;
    private WheelPicker distPicker;

    /**
     * Inflates the layout with this as parent but unattached, so its root gets FrameLayout params,
     * then adds it once; wheelPicker1 to 3 serve as the province, city and district wheels, and
     * each routes selections to its handler.
     */
    private void initPickerView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View wheelPickerView = inflater.inflate(R.layout.layout_three_wheels_picker, this, false);
        provPicker = wheelPickerView.findViewById(R.id.wheelPicker1);
        provPicker.setOnItemSelectedListener((picker, data, position) -> this.onProvSelected(picker, data, position));
        cityPicker = wheelPickerView.findViewById(R.id.wheelPicker2);
        cityPicker.setOnItemSelectedListener((picker, data, position) -> this.onCitySelected(picker, data, position));
        distPicker = wheelPickerView.findViewById(R.id.wheelPicker3);
        distPicker.setOnItemSelectedListener((picker, data, position) -> this.onDistSelected(picker, data, position));
        addView(wheelPickerView);
    }

    @Override
    public void setItemTextSize(int px) {
        provPicker.setItemTextSize(px);
        cityPicker.setItemTextSize(px);
        distPicker.setItemTextSize(px);
    }

    @Override
    public void setItemTextColor(int textColor) {
        provPicker.setItemTextColor(textColor);
        cityPicker.setItemTextColor(textColor);
        distPicker.setItemTextColor(textColor);
    }

    @Override
    public void setSelectedItemTextColor(int textColor) {
        provPicker.setSelectedItemTextColor(textColor);
        cityPicker.setSelectedItemTextColor(textColor);
        distPicker.setSelectedItemTextColor(textColor);
    }

    /**
     * Only switchPickMode changes this; it decides how deep initPickerData fills the wheels and
     * where each selection handler stops.
     */
    private Mode mode = Mode.DISTRICT;

    private OnAreaPickListener onAreaPickListener;

    @Override
    public void setOnAreaPickListener(OnAreaPickListener onAreaPickListener) {
        this.onAreaPickListener = onAreaPickListener;
    }

    /**
     * A null mode makes the full overload derive the mode from the data.
     */
    public void resetAreaList(Collection<Area> areaList) {
        resetAreaList(null, areaList);
    }

    /**
     * provSet keeps input order and drops duplicates by Area.equals; cityMap is keyed by province
     * id and distMap by city id, so two cities sharing an id share one district entry, the later
     * one winning.
     */
    private final Set<Area> provSet = new LinkedHashSet<>();
    private final Map<String, Set<Area>> cityMap = new LinkedHashMap<>();
    private final Map<String, Set<Area>> distMap = new LinkedHashMap<>();

    /**
     * Adds to what earlier calls indexed rather than replacing it; only a null or empty list
     * clears the index first. Null provinces, cities and districts are skipped, and a null
     * children list leaves that branch without an entry.
     */
    @Override
    public void resetAreaList(Mode mode, Collection<Area> areaList) {
        if (areaList == null || areaList.isEmpty()) {
            clearAreaList();
            // The wheels are still rebuilt, now empty, and a null mode falls back to DISTRICT.
            switchPickMode(mode == null ? Mode.DISTRICT : mode);
            return;
        }
        Mode curMode = mode;
        // Without an explicit mode, derive it from the deepest level present in the data
        boolean autoMode = mode == null;
        for (Area province : areaList) {
            if (province == null) continue;
            provSet.add(province);
            if (autoMode && curMode == null) {
                curMode = Mode.PROVINCE;
            }
            List<Area> cityList = province.getChildren();
            if (cityList == null) continue;
            Set<Area> citySet = new LinkedHashSet<>();
            for (Area city : cityList) {
                if (city == null) continue;
                citySet.add(city);
                // Lifts only from PROVINCE, so a CITY or DISTRICT already found is never lowered
                // and the mode ends at the deepest level seen anywhere.
                if (autoMode && curMode == Mode.PROVINCE) {
                    curMode = Mode.CITY;
                }
                List<Area> distList = city.getChildren();
                if (distList == null) continue;
                Set<Area> distSet = new LinkedHashSet<>();
                for (Area dist : distList) {
                    if (dist == null) continue;
                    distSet.add(dist);
                    if (autoMode) {
                        curMode = Mode.DISTRICT;
                    }
                }
                distMap.put(city.getId(), distSet);
            }
            cityMap.put(province.getId(), citySet);
        }
        // Example: one province whose only city has an empty or null children list ends in CITY,
        // while a list whose provinces are all null leaves curMode null and gives DISTRICT.
        switchPickMode(curMode == null ? Mode.DISTRICT : curMode);
    }

    /**
     * Selects by id, level by level: each match is set on its wheel and its handler is called
     * directly, so the lower wheel is refilled before the next search. It stops at the first level
     * not found and leaves lower wheels on their first items. Each handler call notifies the
     * listener, so up to three callbacks fire.
     */
    @Override
    public void setPickedArea(Area province, Area city, Area district) {
        List provList = provPicker.getData();
        AreaWrap provWrap = searchAreaWrap(provList, province);
        if (provWrap == null) return;

        int provIdx = provList.indexOf(provWrap);
        provPicker.setSelectedItemPosition(provIdx);
        onProvSelected(provPicker, null, provIdx);
        List cityList = cityPicker.getData();
        AreaWrap cityWrap = searchAreaWrap(cityList, city);
        if (cityWrap == null) return;

        int cityIdx = cityList.indexOf(cityWrap);
        cityPicker.setSelectedItemPosition(cityIdx);
        onCitySelected(cityPicker, null, cityIdx);
        List distList = distPicker.getData();
        AreaWrap distWrap = searchAreaWrap(distList, district);
        if (distWrap == null) return;

        int distIdx = distList.indexOf(distWrap);
        distPicker.setSelectedItemPosition(distIdx);
        onDistSelected(distPicker, null, distIdx);
    }

    /**
     * Linear search that compares ids with TextUtils.equals, which treats two null ids as equal;
     * returns the first match, or null when either argument is null.
     */
    private AreaWrap searchAreaWrap(List<AreaWrap> areaWrapList, Area area) {
        if (areaWrapList == null || area == null) return null;
        for (AreaWrap areaWrap : areaWrapList) {
            if (TextUtils.equals(area.getId(), areaWrap.area.getId())) {
                return areaWrap;
            }
        }
        return null;
    }

    /**
     * Resets every visible wheel to its first item, so any current pick is lost, while hidden
     * wheels keep whatever lists they had. A null mode throws NullPointerException at the switch.
     */
    @Override
    public void switchPickMode(Mode mode) {
        this.mode = mode;
        switch (mode) {
            case PROVINCE:
                provPicker.setVisibility(View.VISIBLE);
                cityPicker.setVisibility(View.GONE);
                distPicker.setVisibility(View.GONE);
                break;
            case CITY:
                provPicker.setVisibility(View.VISIBLE);
                cityPicker.setVisibility(View.VISIBLE);
                distPicker.setVisibility(View.GONE);
                break;
            default:
                provPicker.setVisibility(View.VISIBLE);
                cityPicker.setVisibility(View.VISIBLE);
                distPicker.setVisibility(View.VISIBLE);
                break;
        }
        initPickerData();
    }

    /**
     * Fills from the index down to the current mode: provinces, then the first province's cities,
     * then the first city's districts.
     */
    private void initPickerData() {
        provWrapList.clear();
        provWrapList.addAll(toAreaWrapList(provSet));
        provPicker.setData(provWrapList);
        provPicker.setSelectedItemPosition(0);
        if (mode == Mode.PROVINCE) return;

        changeCityList(getFirstAreaWrap(provWrapList));
        if (mode == Mode.CITY) return;

        changeDistList(getFirstAreaWrap(cityWrapList));
    }

    /**
     * A null province leaves the city wheel unchanged; a province id missing from cityMap gives an
     * empty city wheel.
     */
    private void changeCityList(AreaWrap provWrap) {
        if (provWrap == null) return;
        Set<Area> citySet = cityMap.get(provWrap.area.getId());
        cityWrapList.clear();
        cityWrapList.addAll(toAreaWrapList(citySet));
        cityPicker.setData(cityWrapList);
        cityPicker.setSelectedItemPosition(0);
    }

    private void changeDistList(AreaWrap cityWrap) {
        // No city empties the district wheel, so no district of another city stays on it.
        Set<Area> distSet = cityWrap == null ? null : distMap.get(cityWrap.area.getId());
        distWrapList.clear();
        distWrapList.addAll(toAreaWrapList(distSet));
        distPicker.setData(distWrapList);
        distPicker.setSelectedItemPosition(0);
    }

    private final List<String> emptyList = new ArrayList<>(0);
    /**
     * These lists are handed to the wheels, so a wheel position indexes the matching list; they
     * are cleared and refilled in place.
     */
    private final List<AreaWrap> provWrapList = new ArrayList();
    private final List<AreaWrap> cityWrapList = new ArrayList();
    private final List<AreaWrap> distWrapList = new ArrayList();

    /**
     * Example in DISTRICT mode: picking position 2 refills cities from province 2 and districts
     * from its first city, then reports province 2, that city and its first district, either of
     * which is null when its list is empty.
     */
    private void onProvSelected(WheelPicker picker, Object data, int position) {
        AreaWrap provWrap = provWrapList.get(position);
        if (mode == Mode.PROVINCE) {
            notifyAreaPicked(unwrapArea(provWrap), null, null);
            return;
        }
        changeCityList(provWrap);
        AreaWrap cityWrap = getFirstAreaWrap(cityWrapList);
        if (mode == Mode.CITY) {
            notifyAreaPicked(unwrapArea(provWrap), unwrapArea(cityWrap), null);
            return;
        }
        changeDistList(cityWrap);
        AreaWrap distWrap = getFirstAreaWrap(distWrapList);
        notifyAreaPicked(unwrapArea(provWrap), unwrapArea(cityWrap), unwrapArea(distWrap));
    }

    private void onCitySelected(WheelPicker picker, Object data, int position) {
        // The province comes from the wheel's current position, because this handler is given only
        // the city position.
        AreaWrap provWrap = provWrapList.get(provPicker.getCurrentItemPosition());
        AreaWrap cityWrap = cityWrapList.get(position);
        if (mode == Mode.CITY) {
            notifyAreaPicked(unwrapArea(provWrap), unwrapArea(cityWrap), null);
            return;
        }
        changeDistList(cityWrap);
        AreaWrap distWrap = getFirstAreaWrap(distWrapList);
        notifyAreaPicked(unwrapArea(provWrap), unwrapArea(cityWrap), unwrapArea(distWrap));
    }

    private void onDistSelected(WheelPicker picker, Object data, int position) {
        // Province and city are read from their wheels; only the district position comes with the
        // event.
        AreaWrap provWrap = provWrapList.get(provPicker.getCurrentItemPosition());
        AreaWrap cityWrap = cityWrapList.get(cityPicker.getCurrentItemPosition());
        AreaWrap distWrap = distWrapList.get(position);
        notifyAreaPicked(unwrapArea(provWrap), unwrapArea(cityWrap), unwrapArea(distWrap));
    }

    private void notifyAreaPicked(Area province, Area city, Area district) {
        if (onAreaPickListener != null) {
            onAreaPickListener.onAreaPicked(province, city, district);
        }
    }

    @Override
    public Area[] getPickedAreas() {
        // In PROVINCE or CITY mode the hidden wheels may hold stale or empty lists, so they and
        // any empty wheel give null.
        int provIdx = provPicker.getCurrentItemPosition();
        int cityIdx = mode == Mode.PROVINCE ? -1 : cityPicker.getCurrentItemPosition();
        int distIdx = mode != Mode.DISTRICT ? -1 : distPicker.getCurrentItemPosition();
        // Example in CITY mode with the province wheel at 1 and the city wheel at 0: the result is
        // province 1, city 0 and null.
        return new Area[]{
                unwrapArea(provIdx < provWrapList.size() ? provWrapList.get(provIdx) : null),
                unwrapArea(cityIdx >= 0 && cityIdx < cityWrapList.size() ? cityWrapList.get(cityIdx) : null),
                unwrapArea(distIdx >= 0 && distIdx < distWrapList.size() ? distWrapList.get(distIdx) : null),
        };
    }

    /**
     * Returns null for an empty list, which makes changeCityList do nothing and changeDistList
     * empty the district wheel.
     */
    private AreaWrap getFirstAreaWrap(Collection<AreaWrap> areaWrapList) {
        if (areaWrapList == null || areaWrapList.isEmpty()) return null;
        return areaWrapList.iterator().next();
    }

    /**
     * Builds a new list in the set's order and skips nulls; a null or empty set gives an empty
     * list.
     */
    private static List<AreaWrap> toAreaWrapList(Set<Area> areaSet) {
        List<AreaWrap> areaWrapList = new ArrayList();
        if (!(areaSet == null || areaSet.isEmpty())) {
            for (Area area : areaSet) {
                if (area == null) continue;
                areaWrapList.add(new AreaWrap(area));
            }
        }
        return areaWrapList;
    }

    private static Area unwrapArea(AreaWrap wrap) {
        return wrap != null ? wrap.area : null;
    }

    /**
     * Empties the index, the wrap lists and all three wheels, but leaves mode and wheel visibility
     * as they are.
     */
    @Override
    public void clearAreaList() {
        provSet.clear();
        cityMap.clear();
        distMap.clear();
        provWrapList.clear();
        cityWrapList.clear();
        distWrapList.clear();
        provPicker.setData(provWrapList);
        cityPicker.setData(cityWrapList);
        distPicker.setData(distWrapList);
    }

    /**
     * Item type of every wheel: its string form is the area name, and equals and hashCode defer to
     * the Area, which lets indexOf in setPickedArea find the wrap returned by the id search.
     */
    private static class AreaWrap {
        private final Area area;

        private AreaWrap(Area area) {
            this.area = area;
        }

        @Override
        public String toString() {
            return area.getName();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            AreaWrap areaWrap = (AreaWrap) obj;
            return area.equals(areaWrap.area);
        }

        @Override
        public int hashCode() {
            return area.hashCode();
        }
    }

    public void setPickedAreaName(String p, String c, String d) {

    }
}
