/*
 * Date text and its list of showtimes, both filled by Gson.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * The showtimes of one date.
 */
public class SceneInfo {

    /**
     * Kept as the server's text.
     */
    private String date;
    private List<TimeInfo> times;

    public String getDate() {
        return date;
    }

    public List<TimeInfo> getTimes() {
        return times;
    }
}
