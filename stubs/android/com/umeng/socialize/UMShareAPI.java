/*
 * Stand-in for the Umeng share/sign-in API (no WeChat app or Umeng service here; no network).
 * getPlatformInfo posts to the main thread listener.onStart(platform), then
 * listener.onError(platform, 2 (the get-profile action), Throwable "微信登录不可用"), so callers close their
 * progress and show their failure text. onActivityResult has nothing pending to finish.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, 2, new Throwable("微信登录不可用"));
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sign-in never leaves for another app here, so no result is ever pending.
    }
}
