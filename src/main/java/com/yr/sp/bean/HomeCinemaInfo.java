/*
 * Gson fills the nested data block from the answer. slide and cinameList in it are null when the
 * answer leaves them out, so each must be checked before use.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * Home cinema answer: slides and the cinema list.
 */
public class HomeCinemaInfo {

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
        private List<CinemaInfo> cinameList;

        public List<SlideInfo> getSlide() {
            return slide;
        }

        public List<CinemaInfo> getCinameList() {
            return cinameList;
        }
    }
}
