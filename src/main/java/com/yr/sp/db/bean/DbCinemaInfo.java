/*
 * Row object for the cinema table, which DbCinemaHelp moves field by field to and from columns.
 * Every value is a plain int or string, so each fits one column.
 */
package com.yr.sp.db.bean;

/**
 * A saved cinema row; openTimes holds the times as a JSON array.
 */
public class DbCinemaInfo {

    private int cinameId;
    private String cinameTitle;
    private String cinameAdress;
    private String lowestPrice;
    /**
     * A single string here, unlike the list in CinemaInfo, so it has to be converted when moving
     * between the two.
     */
    private String openTimes;

    public int getCinameId() {
        return cinameId;
    }

    public void setCinameId(int cinameId) {
        this.cinameId = cinameId;
    }

    public String getCinameTitle() {
        return cinameTitle;
    }

    public void setCinameTitle(String cinameTitle) {
        this.cinameTitle = cinameTitle;
    }

    public String getCinameAdress() {
        return cinameAdress;
    }

    public void setCinameAdress(String cinameAdress) {
        this.cinameAdress = cinameAdress;
    }

    public String getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(String lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public String getOpenTimes() {
        return openTimes;
    }

    public void setOpenTimes(String openTimes) {
        this.openTimes = openTimes;
    }
}
