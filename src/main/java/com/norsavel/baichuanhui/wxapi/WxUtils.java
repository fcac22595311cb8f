package com.norsavel.baichuanhui.wxapi;

import com.norsavel.baichuanhui.business.delliveryall.openVip.BuyVIPActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the WeChat pay SDK call (no WeChat app or pay service here): the order is never paid.
 * WXPay reads the pay request the server sent (a JSON object; a malformed one throws JSONException as
 * before) and always answers unpaid by posting NOTIFY_PAY_FAIL, which BuyVIPActivity turns into
 * "支付失败" and the fail screen.
 */
public class WxUtils {

    private static WxUtils instance;

    public static synchronized WxUtils getInstance() {
        if (instance == null) {
            instance = new WxUtils();
        }
        return instance;
    }

    public void WXPay(String data) throws JSONException {
        try {
            JSONObject req = new JSONObject(data);
            Logger.i("WXPay not available, prepayid:" + req.optString("prepayid"));
        } finally {
            EventBus.getDefault().post(new EventBusBundle(BuyVIPActivity.NOTIFY_PAY_FAIL, "微信支付不可用"));
        }
    }
}
