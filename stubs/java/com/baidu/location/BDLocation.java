// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location, a device location service not
// served here): a position fix, latitude and longitude in degrees (BD-09).
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;

    public BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
