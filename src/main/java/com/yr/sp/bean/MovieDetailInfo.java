/*
 * Status plus a data block wrapping a single MovieItemInfo; any level is null when the answer
 * leaves it out.
 */
package com.yr.sp.bean;

/**
 * Movie detail answer.
 */
public class MovieDetailInfo {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private MovieItemInfo movieInfo;

        public MovieItemInfo getMovieInfo() {
            return movieInfo;
        }
    }
}
