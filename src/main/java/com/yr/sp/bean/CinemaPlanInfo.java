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
        private List<CinemaInfo> cinameList;

        public List<CinemaInfo> getCinameList() {
            return cinameList;
        }

        public void setCinameList(List<CinemaInfo> cinameList) {
            this.cinameList = cinameList;
        }
    }
}
