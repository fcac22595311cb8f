/*
 * Reads the stored VIP state string and routes the caller by its value. Some values report NotPass
 * or Pass to an optional listener; others build dialogs instead. The listener is set with
 * setOnTabClickListener, which returns this so it can be chained before checkVipStatus. If no
 * listener is set, the NotPass and Pass branches do nothing. State 5 triggers a network lookup of
 * a service phone number, then shows a dialog whose positive button opens the dialer with that
 * number.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.dialog.UnCheckedDialog;

/**
 * 描述: 用来进行vip验证的util类
 */
public class VipUtils {
    private AppCompatActivity appCompatActivity;
    private GetVipStatusListener getVipStatusListener;

    public VipUtils(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    /**
     * 检测vip状态
     */
    public void checkVipStatus() {
        // Empty and "1" both report NotPass(false), and "3" reports NotPass(true). Any value not
        // matched below, such as "2", reports Pass.
        String vipStatus = AppSetting.getString("VIP_STATE");
        if (XStringUtils.isEmpty(vipStatus)) {
            if (getVipStatusListener != null) {
                getVipStatusListener.NotPass(false);
            }
        } else if (vipStatus.equals("1")) {
            if (getVipStatusListener != null) {
                getVipStatusListener.NotPass(false);
            }
        } else if (vipStatus.equals("3")) {
            if (getVipStatusListener != null) {
                getVipStatusListener.NotPass(true);
            }
        } else if (vipStatus.equals("4") || vipStatus.equals("7")) {
            // States 4 and 7 never reach the listener. They only construct a dialog, and its click
            // handler constructs a second one with "6".
            UnCheckedDialog unCheckedDialog = new UnCheckedDialog(appCompatActivity, "4", "");
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UnCheckedDialog unCheckedDialog1 = new UnCheckedDialog(appCompatActivity, "6", "");
                }
            });
        } else if (vipStatus.equals("5")) {
            requestServicePhoneAndShowDialog();
        } else {
            Logger.i("norsavel@ Pass:" + vipStatus);
            if (getVipStatusListener != null) {
                getVipStatusListener.Pass();
            }
        }
    }

    public VipUtils setOnTabClickListener(GetVipStatusListener getVipStatusListener) {
        this.getVipStatusListener = getVipStatusListener;
        return this;
    }

    //获取审核电话
    private void requestServicePhoneAndShowDialog() {
        CheckNetDataUtils.getAgreement(appCompatActivity, 1, new CheckNetDataUtils.OnAgreementGet() {
            @Override
            public void onAgreementGet(String data) {
                showVipConfirmingDialog(data);
            }
        });
    }

    private void showVipConfirmingDialog(final String phone) {
        // Casts the activity to BaseActivity, so a VipUtils built with any other AppCompatActivity
        // throws ClassCastException when state 5 is reached.
        com.norsavel.baichuanhui.common.dialog.DialogUtils.showCustomDataDialog((BaseActivity) appCompatActivity,
                phone,
                R.id.tv_servicePhone_vipConfirmingDialog,
                R.layout.dialog_vip_confirming,
                R.id.tv_servicePhone_vipConfirmingDialog,
                R.id.tv_wait_vipConfirmingDialog,
                new com.norsavel.baichuanhui.common.dialog.DialogUtils.OnPositiveButtonClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // ACTION_DIAL only fills in the number in the dialer, so no call
                        // permission is needed.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        appCompatActivity.startActivity(phoneIntent);
                    }
                });
    }

    public interface GetVipStatusListener {
        void NotPass(boolean isVip);

        void Pass();
    }
}
