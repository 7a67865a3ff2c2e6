/*
 * Data of the theater answer, filled by Gson: the cinema, whose id may come as cinameId or
 * cinemaId, and the movies it shows.
 */
package com.yr.sp.bean;

import java.util.List;

/**
 * A cinema and the movies it shows, each with its scenes.
 */
public class TheaterInfo {

    private CinemaInfo cinameInfo;
    private List<MovieItemInfo> movieList;

    public CinemaInfo getCinameInfo() {
        return cinameInfo;
    }

    public List<MovieItemInfo> getMovieList() {
        return movieList;
    }
}
