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
        private MovieItemInfo movieInfo;

        public MovieItemInfo getMovieInfo() {
            return movieInfo;
        }

        public void setMovieInfo(MovieItemInfo movieInfo) {
            this.movieInfo = movieInfo;
        }
    }
}
