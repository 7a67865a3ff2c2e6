/*
 * Cinema row filled by Gson and Serializable, so it can be put in a Bundle or Intent extra.
 * Because Gson matches JSON keys to field names, each answer fills only the id field whose name it
 * uses, and the other one stays 0.
 */
package com.yr.sp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A cinema row. Some answers carry the id as cinameId, others as cinemaId.
 */
public class CinemaInfo implements Serializable {

    private int cinameId;
    /**
     * Has no setter, so only the JSON fills this one, while code that builds rows sets cinameId.
     */
    private int cinemaId;
    private String cinameTitle;
    private String cinameAdress;
    private String lowestPrice;
    /**
     * One string per opening time; null when the answer leaves it out.
     */
    private List<String> openTimes;

    public int getCinameId() {
        return cinameId;
    }

    public void setCinameId(int cinameId) {
        this.cinameId = cinameId;
    }

    public int getCinemaId() {
        return cinemaId;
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

    public List<String> getOpenTimes() {
        return openTimes;
    }

    public void setOpenTimes(List<String> openTimes) {
        this.openTimes = openTimes;
    }
}
