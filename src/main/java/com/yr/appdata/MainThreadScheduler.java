/*
 * Hands out RxAndroid's main-thread scheduler, so observers can touch views when results arrive.
 */
package com.yr.appdata;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The scheduler that answers are handled on: the UI thread.
 */
public class MainThreadScheduler {

    public static Scheduler get() {
        return AndroidSchedulers.mainThread();
    }
}
