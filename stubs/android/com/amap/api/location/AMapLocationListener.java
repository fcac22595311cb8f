/* Stand-in for the AMap location SDK's listener: receives the fix the stand-in client delivers on the main thread. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
