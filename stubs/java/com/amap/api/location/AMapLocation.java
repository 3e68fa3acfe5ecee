/*
 * Stand-in for AMap's AMapLocation: one position fix.
 */
package com.amap.api.location;

/**
 * Unlike AMap's class, which extends android.location.Location, this one holds only these six
 * values.
 */
public class AMapLocation {
    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;
    private final String street;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String district, String street) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
