/* Stand-in for the AMap map model's point of interest: a plain name/coordinate/id value (navigation stand-in logs it). */
package com.amap.api.maps.model;

public class Poi {

    private final String name;
    private final LatLng coordinate;
    private final String poiId;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
        this.poiId = poiId;
    }

    @Override
    public String toString() {
        return name + "(" + coordinate + (poiId == null || poiId.isEmpty() ? "" : ", " + poiId) + ")";
    }
}
