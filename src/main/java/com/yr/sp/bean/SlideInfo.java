/*
 * Read-only slide filled by Gson from the keys that match its field names.
 */
package com.yr.sp.bean;

/**
 * One banner slide; a tap opens the movie with movieId.
 */
public class SlideInfo {

    /**
     * Zero if the answer leaves it out.
     */
    private int movieId;
    private String movieTitle;
    private String movieImg;

    public int getMovieId() {
        return movieId;
    }

    public String getMovieTitle() {
        return movieTitle;
    }

    public String getMovieImg() {
        return movieImg;
    }
}
