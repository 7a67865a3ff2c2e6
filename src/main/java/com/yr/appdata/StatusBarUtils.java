/*
 * Reads the screen height in pixels from the given context's display metrics.
 */
package com.yr.appdata;

import android.content.Context;

public class StatusBarUtils {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
