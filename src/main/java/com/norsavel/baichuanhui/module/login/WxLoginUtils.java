/*
 * Runs a WeChat authorization through the UMeng share SDK for a BaseActivity and hands the
 * returned openid to a registered listener. The constructor configures the SDK once, and wxLogin
 * starts the request. The host activity must forward its onActivityResult to onWxActivityResult so
 * the SDK can deliver the outcome to authListener. That listener drives the host's progress
 * dialog: it is shown on start and dismissed on complete, error or cancel. If no listener is set
 * by the time authorization completes, success only shows a toast.
 */
package com.norsavel.baichuanhui.module.login;

import android.content.Intent;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

import java.util.Map;

public class WxLoginUtils {

    private UMShareAPI mShareAPI;
    private OnWxLoginListener onWxLoginListener;
    private BaseActivity baseActivity;

    public WxLoginUtils(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
        initUMShare();
    }

    private void initUMShare() {
        UMShareConfig config = new UMShareConfig();
        Config.DEBUG = true;
        // Asks the SDK to go through authorization whenever user info is fetched, so
        // getPlatformInfo in wxLogin starts an authorization step.
        config.isNeedAuthOnGetUserInfo(true);
        mShareAPI = UMShareAPI.get(baseActivity);
        mShareAPI.setShareConfig(config);

    }

    public void wxLogin() {
        mShareAPI.getPlatformInfo(baseActivity, SHARE_MEDIA.WEIXIN, authListener);
    }

    public void onWxActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showMessage("授权调起");
            Logger.i("授权调起");
            baseActivity.showprogressDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            baseActivity.dismissProgressDialog();
            Logger.i("授权成功");
            ToastUtils.showMessage("授权成功");
            for (Map.Entry<String, String> entry : data.entrySet()) {
                String key = entry.getKey();
                Log.i("TAG", "onComplete: ===========================key：" + key);
            }
            // Map.get returns null when the openid key is absent, and that null is then passed on
            // to the listener unchanged.
            String openid = data.get("openid");
            if (onWxLoginListener != null) {
                onWxLoginListener.OnSuccess(openid);
            } else {
                ToastUtils.showMessage("没有配置onWxLoginListener");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Logger.i("失败：" + t.getMessage());
            ToastUtils.showMessage("授权失败");
            baseActivity.dismissProgressDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Logger.i("取消");
            ToastUtils.showMessage("授权取消");
            baseActivity.dismissProgressDialog();
        }
    };

    public void setOnWxLoginListener(OnWxLoginListener onWxLoginListener) {
        this.onWxLoginListener = onWxLoginListener;
    }

    public interface OnWxLoginListener {
        void OnSuccess(String id);
    }

}
