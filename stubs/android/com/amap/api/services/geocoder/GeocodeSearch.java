/*
 * Stand-in for the AMap geocode search (no search service here).
 * getFromLocationNameAsyn answers, on the main thread (Handler post), with result code 1000 (success) and one
 * GeocodeAddress at the stand-in location, whatever the name: Java system properties
 *   standin.location.lat (default 22.5405), standin.location.lon (default 113.9345)
 * (the same settings the AMapLocationClient stand-in reports). The query is logged with tag "GeocodeSearch".
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode);

        void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        Log.i("GeocodeSearch", "geocode " + query.getLocationName() + " in " + query.getCity());
        double lat = Double.parseDouble(System.getProperty("standin.location.lat", "22.5405"));
        double lon = Double.parseDouble(System.getProperty("standin.location.lon", "113.9345"));
        List<GeocodeAddress> addresses = new ArrayList<>();
        addresses.add(new GeocodeAddress(new LatLonPoint(lat, lon)));
        final GeocodeResult result = new GeocodeResult(addresses);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
