/* Stand-in for the AMap navigation location type: never produced, since the stand-in navigation never runs. */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
