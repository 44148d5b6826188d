// Stand-in for the Baidu location SDK's BDLocation: one location result with its type code, coordinates and address.
package com.baidu.location;

public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from the network (or passive) provider. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be obtained. */
    public static final int TypeServerError = 167;

    int locType = TypeServerError;
    double latitude;
    double longitude;
    String province;
    String city;
    String district;
    String street;
    String addrStr;
    String adCode = "";

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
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

    public String getAddrStr() {
        return addrStr;
    }

    /** The administrative-division code; Android's Geocoder has none, so it is always "". */
    public String getAdCode() {
        return adCode;
    }
}
