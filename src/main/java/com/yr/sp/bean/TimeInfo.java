/*
 * Read-only showtime filled by Gson. The snake_case field names match the JSON keys because a
 * default Gson uses field names unchanged.
 */
package com.yr.sp.bean;

/**
 * One showtime: start, end, type, hall, price and sell status (1 on sale, 2 presale).
 */
public class TimeInfo {

    private String start_time;
    private String end_time;
    private String type;
    private String office;
    private String price;
    /**
     * Zero if absent, which is neither on sale nor presale.
     */
    private int status;

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getType() {
        return type;
    }

    public String getOffice() {
        return office;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
