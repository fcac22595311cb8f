/*
 * Stand-in for the AMap location SDK client (no location service or device here).
 * startLocation() delivers one fix, error code 0, to the listener on the main thread (Handler post),
 * whatever the interval/once settings say. The fix comes from Java system properties:
 *   standin.location.province  (default 广东省)
 *   standin.location.city      (default 深圳市)
 *   standin.location.district  (default 南山区)
 *   standin.location.address   (default 科技园, read back by getPoiName())
 *   standin.location.lat       (default 22.5405)
 *   standin.location.lon       (default 113.9345)
 *   standin.location.adcode    (default 440305)
 * With setNeedAddress(false) the address fields are empty, as the real SDK leaves them.
 * stopLocation() drops a fix not yet delivered; onDestroy() also lets go of the listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final boolean needAddress = option.isNeedAddress();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(AMapLocation.fromSettings(needAddress));
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
