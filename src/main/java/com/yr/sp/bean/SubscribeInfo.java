/*
 * Event carrying only which kind of saved item changed; a value other than 1 or 2 matches neither
 * kind.
 */
package com.yr.sp.bean;

/**
 * Posted when a saved item changed: 1 movie, 2 cinema.
 */
public class SubscribeInfo {

    private int subcribeType;

    public int getSubcribeType() {
        return subcribeType;
    }

    public void setSubcribeType(int subcribeType) {
        this.subcribeType = subcribeType;
    }
}
