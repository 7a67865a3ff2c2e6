/*
 * One row of the movie home list. type also serves as the multi-type adapter's item type and tells
 * which of the two lists the row carries.
 */
package com.yr.sp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A row of the movie home list: 1 slides, 2 movies, 3 empty, 4 empty under slides.
 */
public class MovieHomeInfo implements MultiItemEntity {

    private int type;
    private List<SlideInfo> slideList;
    private List<CinemaMovieInfo> movieList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SlideInfo> getSlideList() {
        return slideList;
    }

    public void setSlideList(List<SlideInfo> slideList) {
        this.slideList = slideList;
    }

    public List<CinemaMovieInfo> getMovieList() {
        return movieList;
    }

    public void setMovieList(List<CinemaMovieInfo> movieList) {
        this.movieList = movieList;
    }

    @Override
    public int getItemType() {
        // The adapter picks the row layout from this value; an unset type reads as 0, which is
        // none of the four row kinds.
        return type;
    }
}
