/*
 * Changes the payment password with phone verification. The screen collects a phone number, a
 * verification code and two password entries, then checks them in order. It hashes both passwords
 * with MD5Utils and posts all four values through XRetrofitUtils. A progress dialog is shown
 * before the request and dismissed in each result callback, and only a successful result closes
 * the screen.
 */
package com.norsavel.baichuanhui.module.mine.paypass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.MD5Utils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.NorEditTextPay;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.edittext.NorEditText;

public class ChangePayPassActivity extends BaseActivity implements View.OnClickListener {

    private NorEditText net_phone_changepaypass;
    private NorEditText net_ver_changepaypass;
    private NorEditTextPay net_opaypass;
    private TextView tv_forget;
    private NorEditTextPay net_npaypass;
    private SuperTextView stv_set_setpaypass;

    /**
     * Launches this screen with no extras, since nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, ChangePayPassActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepaypass);
        initView();
    }

    /**
     * Only the submit button gets a click listener, so it is the only id onClick has to handle.
     */
    private void initView() {

        net_phone_changepaypass = findViewById(R.id.net_phone_changepaypass);
        net_ver_changepaypass = findViewById(R.id.net_ver_changepaypass);
        net_opaypass = findViewById(R.id.net_opaypass);
        tv_forget = findViewById(R.id.tv_forget);

        net_npaypass = findViewById(R.id.net_npaypass);
        stv_set_setpaypass = findViewById(R.id.stv_set_setpaypass);
        stv_set_setpaypass.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.stv_set_setpaypass:
                checkInfo();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: empty phone,
     * then phone format via XStringUtils.checkPhoneNum, then an empty code, then each empty
     * password entry. Only when all pass are the values sent.
     */
    private void checkInfo() {
        String phone = net_phone_changepaypass.getContent();
        String ver = net_ver_changepaypass.getContent();
        String opaypass = net_opaypass.getContent();
        String npaypass = net_npaypass.getContent();

        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("手机号不能为空");
        } else if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage("手机号不是标准手机号");
        } else if (XStringUtils.isEmpty(ver)) {
            ToastUtils.showMessage("验证码不能为空");
        } else if (XStringUtils.isEmpty(opaypass)) {
            ToastUtils.showMessage("支付密码不能为空");
        } else if (XStringUtils.isEmpty(npaypass)) {
            ToastUtils.showMessage("确认支付密码不能为空");
        } else {
            // Only the hashed values are passed on to the request; the raw entries stay in these
            // local variables.
            String opaypassx = MD5Utils.encrypt(opaypass);
            String npaypassx = MD5Utils.encrypt(npaypass);
            changePayPass(opaypassx, npaypassx, phone, ver);
        }
    }



    /**
     * Sends the values under the keys pay_password, pay_repassword, msgCode and phone. The two
     * password arguments arrive already hashed from checkInfo.
     */
    private void changePayPass(String pay_password, String pay_repassword, String phone, String msgCode ) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("")
                .setParams("pay_password", pay_password)
                .setParams("pay_repassword", pay_repassword)
                .setParams("msgCode", msgCode)
                .setParams("phone", phone)
                .build();
        // Each callback dismisses the dialog shown above. Only onSuccess also finishes the
        // activity; no-data, server and network results leave the user on the filled form without
        // a message.
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {

            @Override
            public void onSuccess(String data) {

                // The try block only dismisses the dialog, shows a toast and finishes the screen;
                // the response string is not parsed here.
                try {
                    dismissProgressDialog();
                    ToastUtils.showMessage("设置成功");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showMessage("服务器出了些问题，我们正在努力修复，错误编号");
                    Logger.i("服务器返回的json格式不是约定好的格式");
                }

            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }
        });


    }

}
