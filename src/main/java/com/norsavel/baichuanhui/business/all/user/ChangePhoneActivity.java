/*
 * Provides a screen for changing the account's phone number. The confirm button runs
 * checkInfoAndChangePhone, which checks the password, the new phone number and the SMS code in
 * that order, and the first failure shows a toast and stops. The password is then MD5-hashed and
 * posted with the code and phone to CommonUrl.USER_PHONE under a progress dialog. A successful
 * response logs the user out; every other outcome only dismisses the dialog.
 */
package com.norsavel.baichuanhui.business.all.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.MD5Utils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.VerEditText;
import com.norsavel.baichuanhui.common.widget.edittext.NorEditText;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {


    private NorEditText mNetOldPasswordChangePhone;
    private NorEditText mNetPasswordChangePhone;
    private VerEditText mVetNewPhoneChangePhone;
    private NorEditText mNetVerCodeChangePhone;
    private SuperTextView mStvConfirmChangeChangePhone;


    public static void start(Context context){
        Intent it = new Intent(context,ChangePhoneActivity.class);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);

        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mNetOldPasswordChangePhone = (NorEditText) findViewById(R.id.net_oldPassword_changePhone);
        mNetPasswordChangePhone = (NorEditText) findViewById(R.id.net_password_changePhone);
        mVetNewPhoneChangePhone = (VerEditText) findViewById(R.id.vet_newPhone_changePhone);
        mNetVerCodeChangePhone = (NorEditText) findViewById(R.id.net_verCode_changePhone);
        mStvConfirmChangeChangePhone = (SuperTextView) findViewById(R.id.stv_confirmChange_changePhone);
    }

    private void initData() {


    }

    /**
     * The confirm button is the only view given this click listener.
     */
    private void initListener() {
        mStvConfirmChangeChangePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stv_confirmChange_changePhone://确定修改
                checkInfoAndChangePhone();
                break;
        }
    }

    private void checkInfoAndChangePhone() {
        // The password is read from mNetPasswordChangePhone, not from mNetOldPasswordChangePhone,
        // even though the toast messages call it the original password.
        String password = mNetPasswordChangePhone.getContent();
        if (XStringUtils.isEmpty(password)){
            ToastUtils.showMessage("原密码不能为空");
            return;
        }
        // The password must have 6 to 16 characters. For example, 8 characters pass, while 5 or 17
        // characters fail.
        if (password.length() < 6 || password.length() > 16){
            ToastUtils.showMessage("原密码长度不能低于6位或高于16位");
            return;
        }
        String new_phone = mVetNewPhoneChangePhone.getContent();
        if (XStringUtils.isEmpty(new_phone)){
            ToastUtils.showMessage("手机号不能为空");
            return;
        }
        // After the empty check, the format check is left to XStringUtils.checkPhoneNum. Only a
        // number it accepts reaches the request.
        if (!XStringUtils.checkPhoneNum(new_phone)){
            ToastUtils.showMessage("手机号不是标准手机号");
            return;
        }
        // The code is only checked for emptiness. Its length and content are judged by the server.
        String msgCode = mNetVerCodeChangePhone.getContent();
        if (XStringUtils.isEmpty(msgCode)){
            ToastUtils.showMessage("手机验证码不能为空");
            return;
        }
        // Only the password is hashed. The phone number and the SMS code are sent exactly as
        // typed.
        password = MD5Utils.encrypt(password);

        changePhone(password,msgCode,new_phone);

    }

    private void changePhone(String password, String msgCode, String new_phone) {
        showprogressDialog();
        // The parameter names password, code and phone are the fields the request carries to
        // USER_PHONE.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.USER_PHONE)
                .setParams("password",password)
                .setParams("code",msgCode)
                .setParams("phone",new_phone)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("修改手机号成功,请重新登陆");
                dismissProgressDialog();

                // A successful change ends the session through commenMethod.logout, so the user
                // signs in again.
                commenMethod.logout(ChangePhoneActivity.this);

            }

            // No data, server errors and network errors show nothing to the user; they only close
            // the dialog.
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
