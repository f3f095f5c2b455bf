package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

/**
 * Stand-in for the AMap location SDK 1.x result (a location service, not served): a platform
 * location with the province and city found for it, and the error of the lookup.
 */
public class AMapLocation extends Location {

    private final String province;
    private final String city;
    private final AMapLocException exception;

    public AMapLocation(Location location, String province, String city, AMapLocException exception) {
        super(location);
        this.province = province;
        this.city = city;
        this.exception = exception;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
