/*
 * Stand-in for the AMap location SDK's fix: a plain value built by AMapLocationClient from the
 * standin.location.* settings (listed there); error code 0, location type 1 (GPS), accuracy 30 m, time = now.
 */
package com.amap.api.location;

/**
 * Builds each fix from system properties, not from the device or network as the SDK does, so no
 * fix here ever reports a failure or changes accuracy.
 */
public class AMapLocation {

    private double latitude;
    private double longitude;
    private long time;
    private String province = "";
    private String city = "";
    private String district = "";
    private String poiName = "";
    private String adCode = "";

    static AMapLocation fromSettings(boolean needAddress) {
        AMapLocation location = new AMapLocation();
        location.latitude = Double.parseDouble(System.getProperty("standin.location.lat", "22.5405"));
        location.longitude = Double.parseDouble(System.getProperty("standin.location.lon", "113.9345"));
        location.time = System.currentTimeMillis();
        if (needAddress) {
            location.province = System.getProperty("standin.location.province", "广东省");
            location.city = System.getProperty("standin.location.city", "深圳市");
            location.district = System.getProperty("standin.location.district", "南山区");
            location.poiName = System.getProperty("standin.location.address", "科技园");
            location.adCode = System.getProperty("standin.location.adcode", "440305");
        }
        return location;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    public int getLocationType() {
        return 1;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return 30f;
    }

    public long getTime() {
        return time;
    }

    public String getPoiName() {
        return poiName;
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

    public String getAdCode() {
        return adCode;
    }
}
