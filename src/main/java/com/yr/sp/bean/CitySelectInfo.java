/*
 * One string, title, serves every row type, and type also serves as the multi-type adapter's item
 * type.
 */
package com.yr.sp.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the city list: 1 letter title, 2 recent city, 3 city, 4 current city.
 */
public class CitySelectInfo implements MultiItemEntity {

    private int type;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getItemType() {
        // The adapter chooses each row's layout from this value; an unset type reads as 0.
        return type;
    }
}
