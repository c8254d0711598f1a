/*
 * A plain holder for one position and the place data that goes with it; each field has a getter
 * and a setter that assign and return it with no checks. It is the result type the location
 * request and the location manager hand around.
 */
package com.syteno.stencil.bean.location;

/**
 * A location fix and what the cloud knows of it (country, phone code, city).
 */
public class LocationBean {
    /**
     * The coordinates are primitive doubles, so a fresh instance reads as 0,0 rather than as "no
     * fix".
     */
    private double lat;
    private double lon;
    /**
     * The string fields stay null until a setter or a parser fills them.
     */
    private String lang;
    private String countryCode;
    private String phoneCode;
    private String cityCode;
    private String cityName;
    private String address;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
