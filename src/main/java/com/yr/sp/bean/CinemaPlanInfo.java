/*
 * Gson fills status and the nested data block from the answer's matching keys; data is null if the
 * answer has none.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * The cinemas that show a movie on a date.
 */
public class CinemaPlanInfo {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CinemaInfo> cinameList;

        public List<CinemaInfo> getCinameList() {
            return cinameList;
        }
    }
}
