// Stand-in for the Baidu location SDK (com.baidu.location, not served): one fix with its address, the address
// looked up in the city picker's region list (null outside it).
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private String country;
    private String province;
    private String city;
    private String district;

    BDLocation(double latitude, double longitude, String[] address) {
        this.latitude = latitude;
        this.longitude = longitude;
        if (address != null) {
            country = "中国";
            province = address[0];
            city = address[1];
            district = address[2];
        }
    }

    /**
     * WGS-84 as Android gives it; the Baidu SDK returns GCJ-02 or BD-09.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return province == null ? null : country + province + city + district;
    }

    public String getCountry() {
        return country;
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

    /** The region list holds no streets. */
    public String getStreet() {
        return null;
    }
}
