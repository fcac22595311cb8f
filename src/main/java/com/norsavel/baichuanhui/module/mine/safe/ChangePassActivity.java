/*
 * Lets the user change their password. onClick routes the OK button to checkInfo and the forget
 * link to ForgetPasswordActivity. checkInfo validates the three fields, hashes the old and new
 * passwords with MD5Utils and hands them to changePass. changePass shows a progress dialog and
 * posts the request, and its callbacks dismiss the dialog. Only a successful reply logs the user
 * out through commenMethod.
 */
package com.norsavel.baichuanhui.module.mine.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.MD5Utils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.edittext.NorEditText;
import com.norsavel.baichuanhui.business.all.login.ForgetPasswordActivity;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_forget_changepass;
    private NorEditText net_opassword_changepass;
    private NorEditText net_npassword_changepass;
    private NorEditText net_npassword2_changepass;
    private SuperTextView stv_ok_changepass;


    /**
     * No extras are put on the Intent, because everything the screen needs is typed into its own
     * fields.
     */
    public static void start(Context context) {

        Intent it = new Intent(context, ChangePassActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepass);
        initView();
    }

    /**
     * This must run after setContentView, since findViewById searches the inflated layout. Only
     * the forget link and the OK button get listeners, and both send clicks to onClick.
     */
    private void initView() {

        tv_forget_changepass = (TextView) findViewById(R.id.tv_forget_changepass);
        tv_forget_changepass.setOnClickListener(this);

        net_opassword_changepass = (NorEditText) findViewById(R.id.net_opassword_changepass);
        net_npassword_changepass = (NorEditText) findViewById(R.id.net_npassword_changepass);
        net_npassword2_changepass = (NorEditText) findViewById(R.id.net_npassword2_changepass);

        stv_ok_changepass = (SuperTextView) findViewById(R.id.stv_ok_changepass);
        stv_ok_changepass.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.stv_ok_changepass:

                checkInfo();
                break;
            case R.id.tv_forget_changepass:

                ForgetPasswordActivity.start(this);
                break;

        }
    }

    /**
     * The checks run in field order and return at the first failure with a single toast. For
     * example, an old password of "12345" stops at the length check, before the new password is
     * read.
     */
    private void checkInfo() {

        String opassword = net_opassword_changepass.getContent();

        if (XStringUtils.isEmpty(opassword)) {

            ToastUtils.showMessage("原密码不能为空");
            return;
        }

        if (opassword.length() < 6) {

            ToastUtils.showMessage("原密码长度不能低于6位");
            return;
        }


        String npassword = net_npassword_changepass.getContent();

        if (XStringUtils.isEmpty(npassword)) {

            ToastUtils.showMessage("新密码不能为空");
            return;
        }
        // The length must be from 6 to 16 inclusive: 16 characters pass, 17 fail.
        if (npassword.length() < 6 || npassword.length() > 16) {

            ToastUtils.showMessage("新密码长度不能低于6位或大于16位");
            return;
        }


        String npassword2 = net_npassword2_changepass.getContent();

        if (XStringUtils.isEmpty(npassword2)) {

            ToastUtils.showMessage("确认密码不能为空");
            return;

        }

        // The confirmation has no upper bound of its own. The equality check below still caps it,
        // because it must match a new password that already passed the 6–16 rule.
        if (npassword2.length() < 6) {
            ToastUtils.showMessage("确认密码长度不能低于6位");
            return;
        }

        // The plain text is compared before hashing, so a mismatch is caught without a request
        // being sent.
        if (!npassword.equals(npassword2)) {

            ToastUtils.showMessage("新密码和确认密码不一样");
            return;
        }

        // Hashing happens only after every check passes, so changePass receives the MD5Utils
        // results rather than the typed text.
        opassword = MD5Utils.encrypt(opassword);

        npassword = MD5Utils.encrypt(npassword);

        changePass(opassword,npassword);

    }

    private void changePass(String password, String new_password) {

        showprogressDialog();

        // The new password is sent twice, under newPassword and repassword. The confirmation field
        // is not sent, since it equals the new password at this point.
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("")
                .setParams("password", password)
                .setParams("newPassword", new_password)
                .setParams("repassword", new_password).build();

        // Each of the four callbacks dismisses the dialog. Failures show nothing further here, so
        // the user stays on the screen with the fields still filled.
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();

                // the password has changed, so the user has to log in again
                commenMethod.logout(ChangePassActivity.this);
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
