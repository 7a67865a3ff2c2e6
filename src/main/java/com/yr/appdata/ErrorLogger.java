/*
 * Logs a throwable with its stack trace under one tag; a null message is logged as "null".
 */
package com.yr.appdata;

import android.util.Log;

public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
