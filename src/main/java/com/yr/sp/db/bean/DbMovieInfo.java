/*
 * Row object for a saved movie with the same fields as a CinemaMovieInfo cell. Each field is a
 * plain int or string, so it maps onto one column.
 */
package com.yr.sp.db.bean;

/**
 * A saved movie row.
 */
public class DbMovieInfo {

    private int movieId;
    private String movieTitle;
    private int movieStatus;
    /**
     * The score stays as text, as the server sends it.
     */
    private String movieScore;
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

    public int getMovieStatus() {
        return movieStatus;
    }

    public void setMovieStatus(int movieStatus) {
        this.movieStatus = movieStatus;
    }

    public String getMovieScore() {
        return movieScore;
    }

    public void setMovieScore(String movieScore) {
        this.movieScore = movieScore;
    }

    public String getMovieImg() {
        return movieImg;
    }

    public void setMovieImg(String movieImg) {
        this.movieImg = movieImg;
    }
}
