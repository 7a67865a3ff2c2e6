/*
 * Read-only movie record filled by Gson. It has only getters, so every value comes from the JSON
 * keys that match the field names. It serves both the detail answer and, with scenes, a theater's
 * movie list.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * A movie with its details, and on a theater page its scenes there.
 */
public class MovieItemInfo {

    private int movieId;
    private String movieTitle;
    private String movieImg;
    /**
     * The name must match the server's key exactly as spelled here, or Gson leaves the field null.
     */
    private String movieBackgroudImg;
    private String movieScore;
    private int movieStatus;
    private String moviePublic;
    /**
     * Boxed, so a missing rank stays null instead of reading as 0.
     */
    private Integer rank;
    /**
     * Each box office figure arrives as a value string with its own unit string.
     */
    private String todayBoxOffice;
    private String todayBoxOfficeUnit;
    private String totalBoxOffice;
    private String totalBoxOfficeUnit;
    private String movieDes;
    private List<String> movieTags;
    private String movieDuration;
    private String movieStaring;
    /**
     * One entry per date, each holding that date's showtimes.
     */
    private List<SceneInfo> scenes;

    public int getMovieId() {
        return movieId;
    }

    public String getMovieTitle() {
        return movieTitle;
    }

    public String getMovieImg() {
        return movieImg;
    }

    public String getMovieBackgroudImg() {
        return movieBackgroudImg;
    }

    public String getMovieScore() {
        return movieScore;
    }

    public int getMovieStatus() {
        return movieStatus;
    }

    public String getMoviePublic() {
        return moviePublic;
    }

    public Integer getRank() {
        return rank;
    }

    public String getTodayBoxOffice() {
        return todayBoxOffice;
    }

    public String getTodayBoxOfficeUnit() {
        return todayBoxOfficeUnit;
    }

    public String getTotalBoxOffice() {
        return totalBoxOffice;
    }

    public String getTotalBoxOfficeUnit() {
        return totalBoxOfficeUnit;
    }

    public String getMovieDes() {
        return movieDes;
    }

    public List<String> getMovieTags() {
        return movieTags;
    }

    public String getMovieDuration() {
        return movieDuration;
    }

    public String getMovieStaring() {
        return movieStaring;
    }

    public List<SceneInfo> getScenes() {
        return scenes;
    }
}
