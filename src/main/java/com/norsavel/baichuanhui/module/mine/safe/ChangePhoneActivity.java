/*
 * Lets the user move their account to a new phone number. The OK button triggers checkInfo, which
 * checks the current password, the phone number and the verification code. The password is then
 * hashed with MD5Utils and the three values go to changePhone. changePhone posts them under a
 * progress dialog, and the user is logged out only when the request succeeds.
 */
package com.norsavel.baichuanhui.module.mine.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.MD5Utils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.edittext.NorEditText;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private NorEditText net_password_changephone;
    private NorEditText net_phone_changephone;
    private NorEditText net_ver_changephone;
    private SuperTextView stv_ok_changephone;


    public static void start(Context context) {

        Intent it = new Intent(context, ChangePhoneActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changephone);
        initView();
    }

    /**
     * Only the OK button gets a listener; the three inputs are read when it is clicked.
     */
    private void initView() {


        net_password_changephone = (NorEditText) findViewById(R.id.net_password_changephone);
        net_phone_changephone = (NorEditText) findViewById(R.id.net_phone_changephone);
        net_ver_changephone = (NorEditText) findViewById(R.id.net_ver_changephone);

        stv_ok_changephone = (SuperTextView) findViewById(R.id.stv_ok_changephone);
        stv_ok_changephone.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.stv_ok_changephone:

                checkInfo();
                break;

        }
    }

    /**
     * All three fields are read at once, but they are checked in order and the first failure
     * returns with a toast. The password must be 6–16 characters long, and the phone number must
     * pass XStringUtils.checkPhoneNum. The code only has to be non-empty, with no length or format
     * rule.
     */
    private void checkInfo() {

        String password = net_password_changephone.getContent();
        String new_phone = net_phone_changephone.getContent();
        String msgCode = net_ver_changephone.getContent();

        if (XStringUtils.isEmpty(password)) {

            ToastUtils.showMessage("原密码不能为空");
            return;
        }
        if (password.length() < 6 || password.length() > 16) {

            ToastUtils.showMessage("原密码长度不能低于6位或高于16位");
            return;
        }

        if (XStringUtils.isEmpty(new_phone)) {

            ToastUtils.showMessage("手机号不能为空");
            return;
        }

        if (!XStringUtils.checkPhoneNum(new_phone)) {

            ToastUtils.showMessage("手机号不是标准手机号");
            return;
        }

        if (XStringUtils.isEmpty(msgCode)) {

            ToastUtils.showMessage("手机验证码不能为空");
            return;
        }

        // Only the password is hashed; the phone number and code are sent exactly as typed.
        password = MD5Utils.encrypt(password);

        changePhone(password,msgCode,new_phone);

    }

    private void changePhone(String password, String msgCode, String new_phone) {

        showprogressDialog();

        // The new number goes out under both newPhone and phone, and the code goes under msgCode.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("")
                .setParams("password", password)
                .setParams("msgCode", msgCode)
                .setParams("newPhone", new_phone)
                .setParams("phone", new_phone).build();

        // Every callback closes the dialog. Only onSuccess goes further and calls logout with this
        // activity.
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // the phone number has changed, so the user has to log in again
                commenMethod.logout(ChangePhoneActivity.this);
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });


    }
}
