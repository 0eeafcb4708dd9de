// Stand-in for the city picker library (com.lljjcoder, not served): a district (county) of the region list,
// with the rough position of its seat.
package com.lljjcoder.bean;

public class DistrictBean {
    private final String name;
    private final double latitude;
    private final double longitude;

    public DistrictBean(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
