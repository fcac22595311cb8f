/* Stand-in for the Umeng platform names (WeChat chat and WeChat moments only). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
