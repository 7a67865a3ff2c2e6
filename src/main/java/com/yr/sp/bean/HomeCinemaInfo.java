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

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<SlideInfo> slide;
        private List<CinemaInfo> cinameList;

        public List<SlideInfo> getSlide() {
            return slide;
        }

        public void setSlide(List<SlideInfo> slide) {
            this.slide = slide;
        }

        public List<CinemaInfo> getCinameList() {
            return cinameList;
        }

        public void setCinameList(List<CinemaInfo> cinameList) {
            this.cinameList = cinameList;
        }
    }
}
