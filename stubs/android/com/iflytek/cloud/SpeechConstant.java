/* Stand-in for the iFlytek speech SDK's parameter names (only those the app uses). */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
}
