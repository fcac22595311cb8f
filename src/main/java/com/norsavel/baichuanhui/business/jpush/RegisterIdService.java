/*
 * Sends the JPush registration ID to the server when the registration broadcast arrives. onReceive
 * reads the ID from the extras and hands it to bindRegisterId, which posts it as registration_id.
 * All four result callbacks are empty, so neither success nor failure is reported.
 */
package com.norsavel.baichuanhui.business.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;

/**
 * 接收registerid并发送给服务器
 */
public class RegisterIdService extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // getString returns null when the broadcast lacks the ID, and that null is passed on to
        // bindRegisterId unchanged.
        String registerId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
        Logger.i("首次登录 获取registerid"  + registerId);
        bindRegisterId(registerId);
    }

    /**
     * 绑定registerid
     *
     * @param registerId 需要绑定的registerid
     */
    private void bindRegisterId(String registerId) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.UNlOGIN)
                .setParams("registration_id", registerId)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onNoData(String response) {

            }

            @Override
            public void onServerError() {

            }
        });
    }
}
