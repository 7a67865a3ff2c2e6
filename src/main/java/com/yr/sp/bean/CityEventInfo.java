/*
 * Carries only the chosen city's name, which the sender sets before posting.
 */
package com.yr.sp.bean;

/**
 * Posted when the user chose a city.
 */
public class CityEventInfo {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
