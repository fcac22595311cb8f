/*
 * Signs a user in. The login button validates phone and password, MD5-hashes the password and
 * posts it with the JPush registration id to the login URL. The response data then goes to
 * LoginUtils, which stores the session and opens the home screen for the user's type. Push is
 * stopped when this screen is set up and resumed by LoginUtils once a response arrives. The
 * activity registers itself with BaseApplication on creation and unregisters in onDestroy; other
 * taps open registration or password recovery, or hide the keyboard.
 */
package com.norsavel.baichuanhui.business.all.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.application.BaseApplication;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.MD5Utils;
import com.norsavel.baichuanhui.common.utils.StatusBarUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.edittext.LoginEditText;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvLogoLogin;
    private LoginEditText mLetPhoneLogin;
    private LoginEditText mLetPasswordLogin;
    private TextView mTvRegisterLogin;
    private TextView mTvForgotPassWordLogin;
    private SuperTextView mStvLoginButtonLogin;
    private LinearLayout mLlRoot;

    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";

    public static void start(Context context) {
        Intent it = new Intent(context, LoginActivity.class);
        // NEW_TASK lets callers start login from a non-activity context such as the application,
        // which Android otherwise rejects.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.transparencyBar(this);

        // Paired with unregister in onDestroy; LoginUtils calls cleanRegisterHistoryActivity after
        // a successful login.
        BaseApplication.getInstance().register(this);

        setContentView(R.layout.activity_login);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mIvLogoLogin = (ImageView) findViewById(R.id.iv_logo_login);
        mLetPhoneLogin = (LoginEditText) findViewById(R.id.let_phone_login);
        mLetPasswordLogin = (LoginEditText) findViewById(R.id.let_password_login);
        mTvRegisterLogin = (TextView) findViewById(R.id.tv_register_login);
        mTvForgotPassWordLogin = (TextView) findViewById(R.id.tv_forgotPassWord_login);
        mStvLoginButtonLogin = (SuperTextView) findViewById(R.id.stv_loginButton_login);
        mLlRoot = ((LinearLayout) findViewById(R.id.ll_root));
    }

    private void initData() {
        // Push is stopped each time this screen is created; only LoginUtils.handleLogin resumes
        // it, after a login response arrives.
        JPushInterface.stopPush(LoginActivity.this);
    }

    private void initListener() {
        mTvForgotPassWordLogin.setOnClickListener(LoginActivity.this);
        mTvRegisterLogin.setOnClickListener(LoginActivity.this);
        mStvLoginButtonLogin.setOnClickListener(LoginActivity.this);
        // The root layout is clickable, so a tap outside the inputs reaches onClick and hides the
        // soft keyboard.
        mLlRoot.setOnClickListener(LoginActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_loginButton_login:
                checkInputAndLogin();
                break;
            case R.id.tv_register_login:
                RegisterIdentityActivity.start(LoginActivity.this);
                break;
            case R.id.tv_forgotPassWord_login:
                ForgetPasswordActivity.start(LoginActivity.this);
                break;
            case R.id.ll_root:
                CommonUtils.hideSoft(this,mLlRoot);
                break;
        }
    }

    /**
     * Validation stops at the first failing check and shows one toast. For example, "abcde" (5
     * characters) or a 17-character password is rejected before any request is sent. The phone is
     * trimmed but the password is not, so spaces count toward the 6 to 16 character limit.
     */
    private void checkInputAndLogin() {
        final String phone = mLetPhoneLogin.getContent().trim();
        final String password = mLetPasswordLogin.getContent();
        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("手机号不能为空");
        } else if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage("手机号不是标准手机号");
        } else if (XStringUtils.isEmpty(password)) {
            ToastUtils.showMessage("密码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            ToastUtils.showMessage("密码不能小于6位或大于16位");
        } else {//开始登录请求
            // Only the MD5 hash is passed on; login sends it in place of the typed password.
            String passwordx = MD5Utils.encrypt(password);
            login(phone, passwordx);
        }
    }

    private void login(String phone, String password) {
        Logger.i("appdev@ login registerId" + JPushInterface.getRegistrationID(this));

        // The user cannot cancel this dialog, so it stays up until one of the four callbacks
        // dismisses it and the user waits for the result.
        showprogressDialogCanNotCancel();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.AUTH_LOGIN)
                .setParams("phone", phone)
                .setParams("password", password)
                .setParams("registration_id", JPushInterface.getRegistrationID(LoginActivity.this))
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                // The keyboard is hidden before LoginUtils navigates away, using the root layout
                // as the anchor view.
                CommonUtils.hideSoft(LoginActivity.this, mLlRoot);
                LoginUtils loginUtils = new LoginUtils(LoginActivity.this);
                loginUtils.handleLogin(data);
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

    @Override
    protected void onDestroy() {
        // Undoes the register call made in onCreate.
        BaseApplication.getInstance().unregister(this);
        super.onDestroy();
    }
}
