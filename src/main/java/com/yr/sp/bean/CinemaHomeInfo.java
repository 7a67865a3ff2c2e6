/*
 * One row of the cinema home list. type also serves as the item type for the multi-type adapter,
 * and the row carries the list that matches it.
 */
package com.yr.sp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * A row of the cinema home list: 1 slides, 2 cinemas, 3 empty, 4 empty under slides.
 */
public class CinemaHomeInfo implements MultiItemEntity {

    private int type;
    private List<SlideInfo> slideList;
    private List<CinemaInfo> cinameList;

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

    public List<CinemaInfo> getCinameList() {
        return cinameList;
    }

    public void setCinameList(List<CinemaInfo> cinameList) {
        this.cinameList = cinameList;
    }

    @Override
    public int getItemType() {
        // The adapter picks the row layout from this value; an unset type reads as 0, which is
        // none of the four row kinds.
        return type;
    }
}
