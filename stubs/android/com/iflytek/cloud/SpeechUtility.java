/*
 * Stand-in for the iFlytek speech SDK's global set-up (no speech service here): createUtility accepts the
 * parameter text (e.g. "appid=...") and returns the single utility; nothing is contacted.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    static SpeechUtility getUtility() {
        return utility;
    }
}
