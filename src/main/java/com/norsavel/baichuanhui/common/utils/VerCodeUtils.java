/*
 * Drives a two-step SMS code request and the resend countdown on a button. getImageCode checks the
 * phone number locally and posts it to the image-code endpoint. It passes a slice of the returned
 * code to getVerCode, which posts the phone and that slice to the send-message endpoint and starts
 * the countdown on success. The countdown timer is a static field, so every instance and every
 * button share one timer, and starting a new countdown cancels the running one.
 */
package com.norsavel.baichuanhui.common.utils;

import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.edittext.MsgCodeBean;

public class VerCodeUtils {

    public static final String GET_VERCODE_REGISTER = "1";
    public static final String GET_VERCODE_FINDPASSWORD = "2";

    private AppCompatActivity appCompatActivity;
    /**
     * Single shared timer; it is null when no countdown is running, and both onFinish and
     * stopCountDownTimer clear it.
     */
    private static CountDownTimer countDownTimer;

    public VerCodeUtils(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * Returns early with a toast when the phone is empty or fails the format check, so no request
     * goes out. The button is only passed along so the countdown can run on it.
     */
    public void getImageCode(final String phone, final SuperTextView stv_get_vercode, String type) {
        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("手机号不能为空");
            return;
        }

        if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage("手机号不是标准手机号");
            return;
        }

        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.COMMON_GETIMGCODE)
                .setParams("phone",phone)
                .build();

        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onSuccess(String data) {
                MsgCodeBean msgCodeBean = JSON.parseObject(data, MsgCodeBean.class);
                // Sends the characters at indexes 2 to 5 of the returned code as img_code, so the
                // code must be at least six characters long. For example, "ab1234cd" sends "1234".
                getVerCode(msgCodeBean.getCode().substring(2,6),phone,stv_get_vercode);
            }

            @Override
            public void onNoData(String data) {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onServerError() {

            }
        });


    }

    private void getVerCode(String msgCode, String phone,  SuperTextView stv_get_vercode) {

        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.COMMON_SENDMSG)
                .setParams("phone",phone)
                .setParams("img_code",msgCode)
                .build();

        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("验证码发送成功");
                // The countdown starts only after the server accepts the send, so a failed send
                // leaves the button clickable.
                showCountDownTimer(stv_get_vercode);
            }

            @Override
            public void onNoData(String data) {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onServerError() {

            }
        });

    }



    public static void showCountDownTimer(SuperTextView stv_get_vercode) {
        showCountDownTimer(stv_get_vercode,"秒后重发");
    }

    /**
     * Runs for 60 seconds with one tick per second. Each tick disables the button and shows the
     * whole seconds left followed by content; for example, 59999 ms remaining shows 59 plus the
     * suffix. On finish the button becomes clickable again with a retry label.
     */
    public static void showCountDownTimer(SuperTextView stv_get_vercode, String content) {
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = new CountDownTimer(60*1000, 1000) {
            @Override
            public void onTick(long l) {
                stv_get_vercode.setClickable(false);
                stv_get_vercode.setText(l / 1000 + content);
            }

            @Override
            public void onFinish() {
                stv_get_vercode.setClickable(true);
                stv_get_vercode.setText("重新获取验证码");
                countDownTimer = null;
            }
        };
        countDownTimer.start();
    }


    public static void stopCountDownTimer(TextView tv_time){
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // Clears the field even when no timer was running, and restores the initial label rather
        // than the retry label that onFinish sets.
        countDownTimer = null;
        tv_time.setClickable(true);
        tv_time.setText("获取验证码");
    }
}
