/*
 * Status plus a data block with the slide list and the movie list; Gson leaves each one null when
 * its key is absent.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * Home movie answer: slides and the movie list.
 */
public class HomeMovieInfo {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SlideInfo> slide;
        /**
         * The cells use CinemaMovieInfo, the same type as the search results.
         */
        private List<CinemaMovieInfo> movieList;

        public List<SlideInfo> getSlide() {
            return slide;
        }

        public List<CinemaMovieInfo> getMovieList() {
            return movieList;
        }
    }
}
