/*
 * Starts the application. It sets up preferences, push, WeChat and the dependency holder in that
 * order, then fetches the area and city lists in the background and only logs them.
 */
package com.dalvarel.app;

import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.dalvarel.app.base.BaseScheduler;
import com.dalvarel.app.data.source.DalvarelRepository;
import com.dalvarel.app.wxapi.WeChatApi;
import com.dalvarel.lib.DalvarelLibrary;
import com.dalvarel.lib.util.PrefsUtils;

public class DalvarelApplication extends MultiDexApplication {
    @Override public void onCreate() {
        super.onCreate();
        PrefsUtils.initialize(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        JPushInterface.requestPermission(this);

        WeChatApi.initialize(this);

        // Must run before the provide calls below, which return fields set during this call.
        DalvarelInjection.initialize(this);

        DalvarelLibrary.logger().info("Dalvarel is initialized.");

        BaseScheduler scheduler = DalvarelInjection.provideSchedulerProvider();
        DalvarelRepository repository = DalvarelInjection.provideDalvarelDataSource();
        // Subscribed on the io scheduler with no observeOn, so the trace and error callbacks also
        // run there; the lists are only written to the trace log.
        repository.appGetAreaList()
                .subscribeOn(scheduler.io())
                .subscribe(areaList -> DalvarelLibrary.logger().trace("areaList: {}", areaList),
                           DalvarelLibrary::pError);
        repository.appGetCityList()
                .subscribeOn(scheduler.io())
                .subscribe(cityList -> DalvarelLibrary.logger().trace("cityList: {}", cityList),
                           DalvarelLibrary::pError);
    }
}
