/*
 * Picks one next screen from two stored flags at start-up and then closes itself; a logged-in
 * user's saved USER_INFO string is passed to LoginUtils.handleLogin.
 */
package com.norsavel.baichuanhui.business.all.login;

import android.os.Bundle;

import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.CommonString;
import com.norsavel.baichuanhui.common.utils.AppSetting;

/**
 * 启动页：首次进入 → 引导页；已登录 → 按用户类型进入主页；否则 → 登录
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!AppSetting.getBoolean(CommonString.IS_NOT_FIRST_INTO_APP)) {
            GuideActivity.start(this);
        } else if (CommonData.getIsLogin()) {
            new LoginUtils(this).handleLogin(AppSetting.getString(CommonString.USER_INFO));
        } else {
            LoginActivity.start(this);
        }
        // Runs after every branch, so pressing back on the next screen leaves the app instead of
        // returning here.
        finish();
    }
}
