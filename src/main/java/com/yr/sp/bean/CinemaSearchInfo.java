/*
 * Status plus a data block holding the matching cinemas; data or its list is null when the answer
 * leaves it out.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * Cinema search answer.
 */
public class CinemaSearchInfo {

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
