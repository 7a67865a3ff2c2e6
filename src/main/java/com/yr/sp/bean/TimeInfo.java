package com.yr.sp.bean;

import java.io.Serializable;

/**
 * One showtime: start, end, type, hall, price and sell status (1 on sale, 2 presale).
 */
public class TimeInfo implements Serializable {

    private String start_time;
    private String end_time;
    private String type;
    private String office;
    private String price;
    private int status;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
