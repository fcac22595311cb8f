/* Stand-in for the Umeng share SDK's configuration: keeps the one setting the app makes (no effect: sign-in can't be had). */
package com.umeng.socialize;

public class UMShareConfig {

    private boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean needAuth) {
        this.needAuthOnGetUserInfo = needAuth;
    }
}
