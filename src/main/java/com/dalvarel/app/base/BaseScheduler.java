/*
 * Supplies two RxJava Schedulers, one from io() and one from ui().
 */
package com.dalvarel.app.base;

import io.reactivex.Scheduler;

public interface BaseScheduler {
    Scheduler io();

    Scheduler ui();
}
