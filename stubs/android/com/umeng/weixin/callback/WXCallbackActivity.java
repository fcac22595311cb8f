/*
 * Stand-in for the Umeng WeChat callback activity (no WeChat app here, so nothing ever calls back):
 * if it is started at all it finishes at once without showing anything.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
