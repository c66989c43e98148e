/*
 * Declares the two sides of the city picker: the presenter pushes hot cities, the city list and
 * the current city to the view, and the view sends back search keywords and located city details.
 */
package com.dalvarel.app.ui.city;

import com.dalvarel.app.base.BasePresenter;
import com.dalvarel.app.base.BaseView;
import com.dalvarel.app.data.Area;

import java.util.List;

public interface CityPickerContract {

    interface View extends BaseView<Presenter> {

        // 显示热门城市
        void showHotCities(List<Area> areas);

        // 显示城市列表
        void showCityList(List<Area> areas);

        // 显示 当前城市
        void showCurrentCity(Area area);
    }

    interface Presenter extends BasePresenter {

        // 搜索
        void search(String keyword);

        // 保存当前城市
        void saveCurrentCity(String adCode, String cityName);
    }
}
