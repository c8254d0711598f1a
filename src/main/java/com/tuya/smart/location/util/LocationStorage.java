/*
 * Singleton that keeps the last city (id, name and two coordinates) and a location bean in
 * key-value storage through MmkvHelper. Coordinates are stored as text and the bean as JSON.
 * getCity and setCity read and write the four city keys under the instance lock, while getLocation
 * and setLocation handle the JSON bean without locking. The Context given to getInstance is not
 * kept.
 */
package com.tuya.smart.location.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.helper.MmkvHelper;

public class LocationStorage {

    private final static String TY_LOCATION = "TY_LOCATION";
    private final static String LOCATION_INFO = "LOCATION_INFO";
    private final static String LOCATION_CITY_ID = "LOCATION_CITY_ID";
    private final static String LOCATION_CITY_NAME = "LOCATION_CITY_NAME";
    private final static String LOCATION_POSX = "LOCATION_POSX";
    private final static String LOCATION_POSY = "LOCATION_POSY";
    private static LocationStorage sCityStorage;

    private LocationStorage(Context context) {
    }

    /**
     * Null or empty text becomes null so callers can supply a default; non-numeric text makes
     * Double.valueOf throw NumberFormatException.
     */
    private Double createDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return Double.valueOf(value);
    }

    private String getCityId() {
        return MmkvHelper.getString2(LOCATION_CITY_ID);
    }

    private String getCityName() {
        return MmkvHelper.getString2(LOCATION_CITY_NAME);
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized LocationStorage getInstance(Context context) {
        if (sCityStorage == null) {
            sCityStorage = new LocationStorage(context);
        }
        return sCityStorage;
    }

    /**
     * A coordinate that was never stored reads as zero.
     */
    private double getPosx() {
        Double posx = createDouble(MmkvHelper.getString2(LOCATION_POSX));
        return posx == null ? 0 : posx;
    }

    private double getPosy() {
        Double posy = createDouble(MmkvHelper.getString2(LOCATION_POSY));
        return posy == null ? 0 : posy;
    }

    private void setCityId(String cityId) {
        MmkvHelper.putString2(LOCATION_CITY_ID, cityId);
    }

    private void setCityName(String cityName) {
        MmkvHelper.putString2(LOCATION_CITY_NAME, cityName);
    }

    private void setPosx(double posx) {
        // Written with String.valueOf, e.g. 30.5 becomes "30.5", which createDouble parses back to
        // the same value.
        MmkvHelper.putString2(LOCATION_POSX, String.valueOf(posx));
    }

    private void setPosy(double posy) {
        MmkvHelper.putString2(LOCATION_POSY, String.valueOf(posy));
    }

    public synchronized CityInfo getCity() {
        return new CityInfo(getCityId(), getCityName(), getPosx(), getPosy());
    }

    /**
     * Starts from an empty bean, so a missing key or JSON that fails to parse returns a fresh
     * LocationBean instead of null; parse exceptions are swallowed.
     */
    public LocationBean getLocation() {
        LocationBean bean = new LocationBean();
        try {
            String localLocation = MmkvHelper.getString2(LOCATION_INFO);
            if(!TextUtils.isEmpty(localLocation)) {
                bean = JSON.parseObject(localLocation,LocationBean.class);
            }
        } catch (Exception e) {
        }
        return bean;
    }

    /**
     * A null city is ignored. The four keys are written one by one, so holding the lock shared
     * with getCity keeps getCity on this instance from reading a half-written set.
     */
    public synchronized void setCity(CityInfo city) {
        if (city == null) {
            return;
        }
        setCityId(city.cityId);
        setCityName(city.cityName);
        setPosx(city.posx);
        setPosy(city.posy);
    }

    public void setLocation(LocationBean bean) {
        MmkvHelper.putString2(LOCATION_INFO,JSON.toJSONString(bean));
    }

    /**
     * Plain holder for the values that setCity and getCity move to and from storage.
     */
    public static class CityInfo {

        public String cityId;
        public String cityName;
        public double posx;
        public double posy;

        public CityInfo(String cityId, String cityName, double posx, double posy) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.posx = posx;
            this.posy = posy;
        }
    }
}
