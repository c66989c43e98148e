/*
 * Contract for a three-level province, city and district picker, covering styling, loading data,
 * switching mode, presetting a selection, reading the pick and a pick callback.
 */
package com.dalvarel.app.widget.picker.area;

import com.dalvarel.app.data.Area;

import java.util.Collection;

public interface AreaPicker {
    void setItemTextSize(int size);

    void setItemTextColor(int textColor);

    void setSelectedItemTextColor(int textColor);

    void setOnAreaPickListener(OnAreaPickListener onAreaPickListener);

    void resetAreaList(Mode mode, Collection<Area> areaList);

    void setPickedArea(Area province, Area city, Area district);

    void switchPickMode(Mode mode);

    Area[] getPickedAreas();

    void clearAreaList();

    /**
     * Sets how many levels are picked; in AreaPickerView this means one, two or three visible
     * wheels.
     */
    enum Mode{
        PROVINCE,CITY,DISTRICT,
    }

    interface OnAreaPickListener {
        void onAreaPicked(Area province, Area city, Area district);
    }
}
