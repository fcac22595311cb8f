/*
 * Resets a forgotten password. The confirm button runs checkInfoAndChangePwd, which reads the four
 * input fields into instance fields and validates them in a fixed order. When every check passes,
 * it MD5-hashes both passwords and calls findBackPassword, which posts phone, code and the two
 * hashes to the get-back-password URL. Only success closes the screen, so every failure path
 * leaves the form filled in for another try; the back arrow simply finishes the activity.
 */
package com.norsavel.baichuanhui.business.all.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.MD5Utils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.edittext.LoginEditText;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvBackForgetPwd;
    private LoginEditText mLetPhoneForgetPwd;
    private LoginEditText mLetVerCodeForgetPwd;
    private LoginEditText mLetPasswordForgetPwd;
    private LoginEditText mLetConfirmPwdForgetPwd;
    private SuperTextView mStvConfirmForgetPwd;
    /**
     * Filled by checkInfoAndChangePwd and read later by findBackPassword, so the request carries
     * the values from the most recent click that passed validation.
     */
    private String phone;
    private String verCode;
    private String password;
    private String confirmPassword;
    /**
     * MD5 hashes of the two passwords; only these, not the typed text, go into the request.
     */
    private String passwordx;
    private String confirmPasswordx;
    private LinearLayout mLlRoot;

    public static void start(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mIvBackForgetPwd = (ImageView) findViewById(R.id.iv_back_forgetPwd);
        mLetPhoneForgetPwd = (LoginEditText) findViewById(R.id.let_phone_forgetPwd);
        mLetVerCodeForgetPwd = (LoginEditText) findViewById(R.id.let_verCode_forgetPwd);
        mLetPasswordForgetPwd = (LoginEditText) findViewById(R.id.let_password_forgetPwd);
        mLetConfirmPwdForgetPwd = (LoginEditText) findViewById(R.id.let_confirmPwd_forgetPwd);
        mStvConfirmForgetPwd = (SuperTextView) findViewById(R.id.stv_confirm_forgetPwd);
        mLlRoot = ((LinearLayout) findViewById(R.id.ll_root));
    }

    private void initData() {
    }

    private void initListener() {
        mStvConfirmForgetPwd.setOnClickListener(this);
        mIvBackForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_forgetPwd:
                finish();
                break;
            case R.id.stv_confirm_forgetPwd:
                checkInfoAndChangePwd();
                break;
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, showing one toast and sending
     * nothing. For example, with a valid phone and code, the password "abc12" (5 characters) stops
     * at the length check. Phone and code are trimmed but the passwords are not, so leading or
     * trailing spaces count toward the 6 to 13 character limit and must match exactly.
     */
    private void checkInfoAndChangePwd() {
        phone = mLetPhoneForgetPwd.getContent().trim();
        verCode = mLetVerCodeForgetPwd.getContent().trim();
        password = mLetPasswordForgetPwd.getContent();
        confirmPassword = mLetConfirmPwdForgetPwd.getContent();

        if (XStringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("手机号不能为空");
        } else if (!XStringUtils.checkPhoneNum(phone)) {
            ToastUtils.showMessage("手机号不是标准手机号");
        } else if (XStringUtils.isEmpty(verCode)) {
            ToastUtils.showMessage("短信验证码不能为空");
        } else if (password == null || password.isEmpty()) {
            ToastUtils.showMessage("密码不能为空");
        } else if ((password.length() < 6) || password.length() > 13) {
            ToastUtils.showMessage("密码不能小于6位或大于13位");
        } else if (confirmPassword == null || confirmPassword.isEmpty()) {
            ToastUtils.showMessage("确认密码不能为空");
        } else if ((confirmPassword.length() < 6) || confirmPassword.length() > 13) {
            ToastUtils.showMessage("确认密码不能小于6位或大于13位");
        } else if (!confirmPassword.equals(password)) {
            ToastUtils.showMessage("密码不一致");
        } else {
            // Both are hashed because the server receives password and repassword as separate
            // parameters; since the inputs are equal here, the two hashes are equal too.
            passwordx = MD5Utils.encrypt(password);
            confirmPasswordx = MD5Utils.encrypt(confirmPassword);
            findBackPassword();
        }


    }

    private void findBackPassword() {
        // Each of the four callbacks dismisses this dialog, so no response path leaves it on
        // screen.
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.AUTH_GETBACKPWD)
                .setParams("phone", phone)
                .setParams("code", verCode)
                .setParams("password", passwordx)
                .setParams("repassword", confirmPasswordx)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("找回密码成功");
                // Finishing returns the user to the screen that started this one, such as the
                // login page.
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
