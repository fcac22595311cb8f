/*
 * Stand-in for the AMap navigation page (no navigation engine or route service here).
 * showRouteActivity opens nothing: it logs the route (tag "AmapNaviPage") and reports
 * onInitNaviFailure() to the callback at once, on the caller's thread.
 */
package com.amap.api.navi;

import android.content.Context;
import android.util.Log;

public class AmapNaviPage {

    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Log.w("AmapNaviPage", "navigation not available, route: " + params);
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }
}
