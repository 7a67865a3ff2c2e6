/*
 * Movie cell filled by Gson from the JSON keys that match its field names. It is Serializable, so
 * a cell can be put in a Bundle or Intent extra.
 */
package com.yr.sp.bean;

import java.io.Serializable;

/**
 * A movie cell in the home grid, the search results and the saved list.
 */
public class CinemaMovieInfo implements Serializable {

    private int movieId;
    private String movieTitle;
    private String movieImg;
    /**
     * The score is kept as the server's text, not parsed to a number.
     */
    private String movieScore;
    /**
     * Zero when the answer leaves it out, because Gson leaves int fields at their default.
     */
    private int movieStatus;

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

    public String getMovieScore() {
        return movieScore;
    }

    public void setMovieScore(String movieScore) {
        this.movieScore = movieScore;
    }

    public int getMovieStatus() {
        return movieStatus;
    }

    public void setMovieStatus(int movieStatus) {
        this.movieStatus = movieStatus;
    }
}
