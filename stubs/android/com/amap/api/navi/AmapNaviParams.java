/* Stand-in for the AMap navigation page's parameters: start, way points (may be null), end and travel type, kept for the log line. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {

    private final Poi start;
    private final List<Poi> wayPoints;
    private final Poi end;
    private final AmapNaviType naviType;

    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType naviType) {
        this.start = start;
        this.wayPoints = wayPoints;
        this.end = end;
        this.naviType = naviType;
    }

    @Override
    public String toString() {
        return naviType + " " + start + " -> " + end + (wayPoints == null ? "" : " via " + wayPoints);
    }
}
