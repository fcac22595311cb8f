/*
 * Provides a screen for changing the user's password. The confirm button runs checkInfo, which
 * validates the old, new and confirmation fields in order, and the first failing rule shows a
 * toast and stops. When all rules pass, both passwords are MD5-hashed and posted to
 * CommonUrl.USER_PASSWORD under a progress dialog. On success the user is logged out through
 * commenMethod. Every failure callback only dismisses the dialog.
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
import com.norsavel.baichuanhui.common.widget.edittext.NorEditText;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {


    private NorEditText mNetOldPassword;
    private NorEditText mNetNewPassword;
    private NorEditText mNetConfirmNewPassword;
    private SuperTextView mStvConfirmChange;


    /**
     * Starts the screen without any extras, because all input comes from the three fields.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mNetOldPassword = (NorEditText) findViewById(R.id.net_oldPassword_changePwd);
        mNetNewPassword = (NorEditText) findViewById(R.id.net_newPassword_changePwd);
        mNetConfirmNewPassword = (NorEditText) findViewById(R.id.net_confirmNewPassword_changePwd);
        mStvConfirmChange = (SuperTextView) findViewById(R.id.stv_confirmChange_changePwd);
    }

    private void initData() {


    }

    private void initListener() {
        // The confirm button is the only view routed to onClick, so the single switch case covers
        // every click.
        mStvConfirmChange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_confirmChange_changePwd://修改密码
                checkInfo();
                break;
        }
    }

    /**
     * The checks run in a fixed order. The old password needs at least 6 characters and has no
     * upper limit. The new password needs 6 to 16 characters. The confirmation needs at least 6
     * characters and must equal the new password.
     */
    private void checkInfo() {
        String opassword = mNetOldPassword.getContent();
        if (XStringUtils.isEmpty(opassword)) {
            ToastUtils.showMessage("原密码不能为空");
            return;
        }
        if (opassword.length() < 6) {
            ToastUtils.showMessage("原密码长度不能低于6位");
            return;
        }
        String npassword = mNetNewPassword.getContent();
        if (XStringUtils.isEmpty(npassword)) {
            ToastUtils.showMessage("新密码不能为空");
            return;
        }
        // For example, "abc123" (6 characters) passes this check, "abc12" (5) fails it, and a
        // 17-character password fails it too.
        if (npassword.length() < 6 || npassword.length() > 16) {
            ToastUtils.showMessage("新密码长度不能低于6位或大于16位");
            return;
        }
        String npassword2 = mNetConfirmNewPassword.getContent();
        if (XStringUtils.isEmpty(npassword2)) {
            ToastUtils.showMessage("确认密码不能为空");
            return;
        }
        // The equality check that follows also limits the confirmation to 16 characters, because
        // it must match a new password that already passed the 6–16 rule.
        if (npassword2.length() < 6) {
            ToastUtils.showMessage("确认密码长度不能低于6位");
            return;
        }
        // The comparison uses the plain text, before hashing, so the two fields must match
        // character for character.
        if (!npassword.equals(npassword2)) {
            ToastUtils.showMessage("新密码和确认密码不一样");
            return;
        }
        // Only the hashes leave the device, because the plain strings are replaced before the
        // request is built.
        opassword = MD5Utils.encrypt(opassword);
        npassword = MD5Utils.encrypt(npassword);

        changePassword(opassword, npassword);


    }

    private void changePassword(String opassword, String npassword) {
        showprogressDialog();
        // re_password receives the same hash as new_password, since the two inputs were already
        // checked to be equal.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.USER_PASSWORD)
                .setParams("old_password", opassword)
                .setParams("new_password", npassword)
                .setParams("re_password", npassword)
                .build();
        // Whichever callback fires, the progress dialog shown above is dismissed.
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("修改密码成功,请重新登陆");
                dismissProgressDialog();

                // After a successful change, the session ends through the shared
                // commenMethod.logout, so the user has to sign in again.
                commenMethod.logout(ChangePasswordActivity.this);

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
