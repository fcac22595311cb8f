/*
 * Collects the registration form for one user type, checks it locally in a fixed order and posts
 * it to AUTH_REG. The type arrives as an Intent extra from startForResult; it picks the title and
 * is sent as the m_type parameter. Only a successful server answer sets RESULT_OK and finishes,
 * and the calling screen waits for that signal. Every other outcome leaves the form open with its
 * input for another try.
 */
package com.norsavel.baichuanhui.business.all.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.MD5Utils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;
import com.norsavel.baichuanhui.common.widget.VerEditText;
import com.norsavel.baichuanhui.common.widget.edittext.LoginEditText;

/**
 * 注册: phone (the code is sent from its own button), SMS code, password twice, for the user type
 * chosen on RegisterIdentityActivity ("1" 货主, "2" 同城配送, "3" 干线物流).
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key shared by startForResult and onCreate; both sides must use this same constant.
     */
    private static final String USER_TYPE = "USER_TYPE";

    private TitleBar mTbTitleRegister;
    private VerEditText mVetPhoneRegister;
    private LoginEditText mLetVerCodeRegister;
    private LoginEditText mLetPasswordRegister;
    private LoginEditText mLetConfirmPwdRegister;
    private SuperTextView mStvConfirmRegister;
    private LinearLayout mLlRoot;
    /**
     * Type code "1", "2" or "3" from the extra, or "" when none was passed; sent unchanged as
     * m_type.
     */
    private String userType;

    public static void startForResult(Activity activity, String userType, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(USER_TYPE, userType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        userType = getIntent().getStringExtra(USER_TYPE);
        // A missing extra becomes "" so the equals checks in initView cannot throw, and the title
        // falls back to plain 注册.
        if (userType == null) {
            userType = "";
        }
        initView();
    }

    private void initView() {
        mTbTitleRegister = (TitleBar) findViewById(R.id.tb_title_register);
        mVetPhoneRegister = (VerEditText) findViewById(R.id.vet_phone_register);
        mLetVerCodeRegister = (LoginEditText) findViewById(R.id.let_verCode_register);
        mLetPasswordRegister = (LoginEditText) findViewById(R.id.let_password_register);
        mLetConfirmPwdRegister = (LoginEditText) findViewById(R.id.let_confirmPwd_register);
        mStvConfirmRegister = (SuperTextView) findViewById(R.id.stv_confirm_register);
        mLlRoot = (LinearLayout) findViewById(R.id.ll_root);

        if (userType.equals("1")) {
            mTbTitleRegister.setTitle("货主注册");
        } else if (userType.equals("2")) {
            mTbTitleRegister.setTitle("同城配送注册");
        } else if (userType.equals("3")) {
            mTbTitleRegister.setTitle("干线物流注册");
        } else {
            mTbTitleRegister.setTitle("注册");
        }
        mStvConfirmRegister.setOnClickListener(this);
        // The root layout listens too, so a tap outside the fields hides the keyboard through
        // onClick.
        mLlRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_confirm_register:
                checkInfoAndRegister();
                break;
            case R.id.ll_root:
                CommonUtils.hideSoft(this, mLlRoot);
                break;
        }
    }

    /**
     * Validates in order and stops at the first failure with one toast, so only the earliest
     * problem is shown. Phone and code are trimmed; passwords are not, so spaces count toward
     * their length. Example: a 5-character password fails the 6–16 check before the confirm field
     * is looked at.
     */
    private void checkInfoAndRegister() {
        String phone = mVetPhoneRegister.getContent().trim();
        String verCode = mLetVerCodeRegister.getContent().trim();
        String password = mLetPasswordRegister.getContent();
        String confirmPassword = mLetConfirmPwdRegister.getContent();

        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("手机号不能为空");
        } else if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage("手机号不是标准手机号");
        } else if (XStringUtils.isEmpty(verCode)) {
            ToastUtils.showMessage("短信验证码不能为空");
        } else if (XStringUtils.isEmpty(password)) {
            ToastUtils.showMessage("密码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showMessage("密码不能小于6位或大于16位");
        } else if (XStringUtils.isEmpty(confirmPassword)) {
            ToastUtils.showMessage("确认密码不能为空");
        } else if (confirmPassword.length() < 6 || confirmPassword.length() > 16) {
            ToastUtils.showMessage("确认密码不能小于6位或大于16位");
        } else if (!confirmPassword.equals(password)) {
            ToastUtils.showMessage("密码不一致");
        } else {
            // Both fields are hashed with MD5Utils before sending; since they are equal at this
            // point, password and repassword carry the same hash.
            register(phone, verCode, MD5Utils.encrypt(password), MD5Utils.encrypt(confirmPassword));
        }
    }

    private void register(String phone, String verCode, String password, String repassword) {
        // The dialog cannot be cancelled, so the form cannot be resubmitted while the request is
        // in flight; each of the four callbacks dismisses it.
        showprogressDialogCanNotCancel();
        // registration_id is this device's JPush id, read when the request is built.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.AUTH_REG)
                .setParams("phone", phone)
                .setParams("code", verCode)
                .setParams("password", password)
                .setParams("repassword", repassword)
                .setParams("m_type", userType)
                .setParams("registration_id", JPushInterface.getRegistrationID(this))
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                // Like onNoData and onServerError, this only dismisses the dialog: no result is
                // set and the screen stays open with the entered values.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                CommonUtils.hideSoft(RegisterActivity.this, mLlRoot);
                ToastUtils.showMessage("注册成功");
                // RESULT_OK tells RegisterIdentityActivity to close as well; it is set before
                // finish so that result is the one delivered.
                setResult(RESULT_OK);
                finish();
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
