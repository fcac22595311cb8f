package com.norsavel.baichuanhui.common.utils.share;

import android.support.v7.app.AppCompatActivity;

import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to WeChat friends or moments through Umeng. May be called off the main thread (the web
 * page bridge does); the results arrive on it. Here the Umeng stand-in can't share, so the user sees
 * "分享不可用".
 */
public class ShareUtils {

    private AppCompatActivity activity;

    private ShareUtils(AppCompatActivity activity) {
        this.activity = activity;
    }

    public static ShareUtils getInstance(AppCompatActivity activity) {
        return new ShareUtils(activity);
    }

    public void shareFrends(String url, String title, String text) {
        share(SHARE_MEDIA.WEIXIN, url, title, text);
    }

    public void shareCircleOfFrends(String url, String title, String text) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, url, title, text);
    }

    private void share(SHARE_MEDIA platform, String url, String title, String text) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(text);
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(shareListener).share();
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showMessage("分享不可用");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showMessage("分享取消");
        }
    };
}
