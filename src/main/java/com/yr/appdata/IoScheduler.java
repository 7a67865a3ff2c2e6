/*
 * Hands out RxJava's shared I/O thread pool, which is meant for blocking network calls.
 */
package com.yr.appdata;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler that requests run on.
 */
public class IoScheduler {

    public static Scheduler get() {
        return Schedulers.io();
    }
}
