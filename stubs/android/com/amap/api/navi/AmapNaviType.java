/* Stand-in for the AMap navigation page's travel type (only driving is used). */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
