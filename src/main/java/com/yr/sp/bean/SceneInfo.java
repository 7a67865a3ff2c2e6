package com.yr.sp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The showtimes of one date.
 */
public class SceneInfo implements Serializable {

    private String date;
    private List<TimeInfo> times;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<TimeInfo> getTimes() {
        return times;
    }

    public void setTimes(List<TimeInfo> times) {
        this.times = times;
    }
}
