/* Stand-in for the AMap navigation engine type: navigation can't be had here; the app only declares a field of it. */
package com.amap.api.navi;

public class AMapNavi {
}
