/*
 * Stand-in for com.zaaach.citypicker.model.HotCity (zaaach/CityPicker 2.x), which no registry
 * serves. Only the members this app uses.
 */
package com.zaaach.citypicker.model;

/**
 * A city offered as a hot pick: its name, its province and its area code.
 */
public class HotCity {
    private final String name;
    private final String province;
    private final String code;

    public HotCity(String name, String province, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }
}
