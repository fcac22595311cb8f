package com.norsavel.baichuanhui.zfbapi;

import android.app.Activity;

import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyVIPActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 * Stands in for the Alipay pay SDK call (no Alipay app or pay service here): the order is never paid.
 * startZfb answers unpaid on the main thread by posting NOTIFY_PAY_FAIL, which BuyVIPActivity turns into
 * "支付失败" and the fail screen.
 */
public class ZFBUtils {

    private Activity activity;

    public ZFBUtils(Activity activity) {
        this.activity = activity;
    }

    public void startZfb(String orderInfo) {
        Logger.i("Alipay not available, order info:" + orderInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBusBundle(BuyVIPActivity.NOTIFY_PAY_FAIL, "支付宝支付不可用"));
            }
        });
    }
}
