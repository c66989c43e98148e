/*
 * Keeps a live list of activity names. Constructing an instance registers it for lifecycle
 * callbacks; each created activity adds its local class name and each destroyed one removes one
 * matching entry. containsActivity therefore tells whether an activity of that name is between
 * create and destroy. Every access to the list is synchronized on the list itself.
 */
package com.dalvarel.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存当前应用中已启动的Activity名称。
 */
public class DalvarelActivities implements Application.ActivityLifecycleCallbacks {
    /**
     * 当前应用中已启动的Activity名称。
     */
    private final List<String> activityNameList = new ArrayList<>();

    /**
     * Registration happens here, so every instance built adds its own callbacks and keeps its own
     * separate list.
     */
    DalvarelActivities(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Names must be in the getLocalClassName form; null or empty returns false without taking the
     * lock.
     */
    public boolean containsActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }

        synchronized (activityNameList) {
            return activityNameList.contains(activityName);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activityNameList) {
            // Duplicates are kept, so two live instances of one activity give two entries.
            activityNameList.add(activity.getLocalClassName());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // do nothing
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // do nothing
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activityNameList) {
            // Only the last occurrence is removed, so a name stays present while another instance
            // of that activity is alive.
            int index = activityNameList.lastIndexOf(activity.getLocalClassName());
            if (index != -1) {
                activityNameList.remove(index);
            }
        }
    }
}
