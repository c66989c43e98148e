/*
 * Loads all cities, then the hot cities derived from them, and pushes both, plus the current city,
 * to the view. It keeps the full list for searching and for matching a located city. search
 * filters by name in memory, and saveCurrentCity maps a location result to an Area and reports it,
 * which lets the view decide whether to locate again.
 */
package com.dalvarel.app.ui.city;

import android.text.TextUtils;

import com.dalvarel.app.DalvarelPresenter;
import com.dalvarel.app.data.Area;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.util.SchedulerProvider;
import com.dalvarel.lib.DalvarelLibrary;

import java.util.ArrayList;
import java.util.List;

public class CityPickerPresenter extends DalvarelPresenter<CityPickerContract.View> implements CityPickerContract.Presenter {

    private List<Area> cityList;

    private Area currentCity;

    CityPickerPresenter(CityPickerContract.View view, SchedulerProvider schedulerProvider, DalvarelRepository dalvarelDataSource) {
        super(view, schedulerProvider, dalvarelDataSource);

        // Registers with the view so the view's presenter calls reach this instance.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {

        view.showLoadingIndicator();

        // The hot-city request takes the loaded list as input, so it runs only after the city list
        // arrives; all view updates happen in the subscriber.
        ioToUI(dalvarelDataSource.appGetCityList()
                .flatMap(areas -> {

                    this.cityList = areas;

                    return dalvarelDataSource.appHotCityList(cityList);
                }))
                .subscribe(areas -> {

                    view.showHotCities(areas);
                    view.showCityList(cityList);

                    // currentCity is still null on the first load, so the view starts locating.
                    view.showCurrentCity(currentCity);

                    view.hideLoadingIndicator();

                }, throwable -> {

                    DalvarelLibrary.pError(throwable);
                    view.hideLoadingIndicator();
                });

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void search(String keyword) {

        // Before the first load finishes there is nothing to filter, and the call is ignored.
        if (cityList != null) {

            view.showLoadingIndicator();

            if (TextUtils.isEmpty(keyword)) {

                view.showCityList(cityList);
            } else {

                List<Area> areas = new ArrayList<>();
                for (Area area : cityList) {

                    // A plain substring test on the name; pinyin is not searched.
                    if (area.getName().contains(keyword)) {

                        areas.add(area);
                    }
                }

                view.showCityList(areas);
            }

            view.hideLoadingIndicator();
        }
    }

    @Override
    public void saveCurrentCity(String adCode, String cityName) {

        // 保存当前城市; the city code is the adcode with its district digits zeroed
        String cityCode = TextUtils.isEmpty(adCode) ? null : adCode.substring(0, 4) + "00";
        // With an adcode, only the derived city code is compared with area ids, so "440106"
        // becomes "440100". Without one, the city name is compared with area names. The first
        // match wins; if nothing matches, currentCity keeps its earlier value.
        for (Area area : cityList) {

            if (TextUtils.isEmpty(adCode)) {

                if (TextUtils.equals(cityName, area.getName())) {

                    currentCity = area;
                    break;
                }
            } else {

                if (TextUtils.equals(cityCode, area.getId())) {

                    currentCity = area;
                    break;
                }
            }
        }

        // Reported even when nothing matched, so a still-null city makes the view start locating
        // again.
        view.showCurrentCity(currentCity);
    }

}
