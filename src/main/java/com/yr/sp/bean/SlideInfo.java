package com.yr.sp.bean;

import java.io.Serializable;

/**
 * One banner slide; a tap opens the movie with movieId.
 */
public class SlideInfo implements Serializable {

    private int movieId;
    private String movieTitle;
    private String movieImg;

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public String getMovieTitle() {
        return movieTitle;
    }

    public void setMovieTitle(String movieTitle) {
        this.movieTitle = movieTitle;
    }

    public String getMovieImg() {
        return movieImg;
    }

    public void setMovieImg(String movieImg) {
        this.movieImg = movieImg;
    }
}
