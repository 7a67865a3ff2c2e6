package com.yr.sp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A movie with its details, and on a theater page its scenes there.
 */
public class MovieItemInfo implements Serializable {

    private int movieId;
    private String movieTitle;
    private String movieImg;
    private String movieBackgroudImg;
    private String movieScore;
    private int movieStatus;
    private String moviePublic;
    private Integer rank;
    private String todayBoxOffice;
    private String todayBoxOfficeUnit;
    private String totalBoxOffice;
    private String totalBoxOfficeUnit;
    private String movieDes;
    private List<String> movieTags;
    private String movieDuration;
    private String movieStaring;
    private List<SceneInfo> scenes;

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

    public String getMovieBackgroudImg() {
        return movieBackgroudImg;
    }

    public void setMovieBackgroudImg(String movieBackgroudImg) {
        this.movieBackgroudImg = movieBackgroudImg;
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

    public String getMoviePublic() {
        return moviePublic;
    }

    public void setMoviePublic(String moviePublic) {
        this.moviePublic = moviePublic;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getTodayBoxOffice() {
        return todayBoxOffice;
    }

    public void setTodayBoxOffice(String todayBoxOffice) {
        this.todayBoxOffice = todayBoxOffice;
    }

    public String getTodayBoxOfficeUnit() {
        return todayBoxOfficeUnit;
    }

    public void setTodayBoxOfficeUnit(String todayBoxOfficeUnit) {
        this.todayBoxOfficeUnit = todayBoxOfficeUnit;
    }

    public String getTotalBoxOffice() {
        return totalBoxOffice;
    }

    public void setTotalBoxOffice(String totalBoxOffice) {
        this.totalBoxOffice = totalBoxOffice;
    }

    public String getTotalBoxOfficeUnit() {
        return totalBoxOfficeUnit;
    }

    public void setTotalBoxOfficeUnit(String totalBoxOfficeUnit) {
        this.totalBoxOfficeUnit = totalBoxOfficeUnit;
    }

    public String getMovieDes() {
        return movieDes;
    }

    public void setMovieDes(String movieDes) {
        this.movieDes = movieDes;
    }

    public List<String> getMovieTags() {
        return movieTags;
    }

    public void setMovieTags(List<String> movieTags) {
        this.movieTags = movieTags;
    }

    public String getMovieDuration() {
        return movieDuration;
    }

    public void setMovieDuration(String movieDuration) {
        this.movieDuration = movieDuration;
    }

    public String getMovieStaring() {
        return movieStaring;
    }

    public void setMovieStaring(String movieStaring) {
        this.movieStaring = movieStaring;
    }

    public List<SceneInfo> getScenes() {
        return scenes;
    }

    public void setScenes(List<SceneInfo> scenes) {
        this.scenes = scenes;
    }
}
