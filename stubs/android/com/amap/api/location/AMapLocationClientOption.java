/*
 * Stand-in for the AMap location SDK's client options. Only needAddress changes what the stand-in client
 * delivers (see AMapLocationClient); mode, once, Wi-Fi scan, mock and interval are accepted and have no effect,
 * since the stand-in delivers exactly one fix per startLocation().
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean needAddress = true;

    public void setLocationMode(AMapLocationMode locationMode) {
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
    }

    public void setWifiActiveScan(boolean wifiActiveScan) {
    }

    public void setMockEnable(boolean mockEnable) {
    }

    public void setInterval(long interval) {
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
