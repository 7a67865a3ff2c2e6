/*
 * Event carrying one tab index, which is set before the event is posted; it stays 0 if never set.
 */
package com.yr.sp.bean;

/**
 * Asks the main screen to show the tab at selectPosition.
 */
public class TabSelectedInfo {

    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
