/*
 * Status plus a data block with the matching movies as CinemaMovieInfo cells; Gson leaves either
 * one null when it is absent.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * Movie search answer.
 */
public class MovieSearchInfo {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CinemaMovieInfo> movieList;

        public List<CinemaMovieInfo> getMovieList() {
            return movieList;
        }
    }
}
