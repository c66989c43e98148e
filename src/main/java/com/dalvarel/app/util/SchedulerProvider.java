/*
 * One instance, created eagerly and reached through getInstance(), supplies both BaseScheduler
 * schedulers from RxJava's shared ones, so every caller gets the same io pool and the same
 * main-thread scheduler.
 */
package com.dalvarel.app.util;

import com.dalvarel.app.base.BaseScheduler;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * io() runs work in the background; ui() delivers on the main thread.
 */
public class SchedulerProvider implements BaseScheduler {
    private static final SchedulerProvider instance = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return instance;
    }

    /**
     * Private, so getInstance() is the only way to obtain it.
     */
    private SchedulerProvider() {
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
