package com.norsavel.baichuanhui.common.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.utils.VipUtils;

/**
 * Base of the app's screens: a shared progress dialog, the logout confirmation and the helpers
 * (login/logout, VIP check) that screens use through fields.
 */
public class BaseActivity extends AppCompatActivity {

    protected CommenMethod commenMethod = new CommenMethod(this);
    protected VipUtils vipUtils = new VipUtils(this);
    private ProgressDialog progressDialog;

    /** Shows the loading dialog; back cancels it. */
    public void showprogressDialog() {
        showProgress(true);
    }

    /** Shows the loading dialog that back cannot cancel. */
    public void showprogressDialogCanNotCancel() {
        showProgress(false);
    }

    private void showProgress(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Asks for confirmation, then logs out (back to the login page). */
    public void showLogoutDialog() {
        DialogUtils.showNormalDialog(this, "确定要退出登录吗？", new DialogUtils.OnNormalConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                commenMethod.logout(BaseActivity.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
