/*
 * Turns a login response into a session. The JSON is parsed into LoginUserBean and push is
 * resumed. The token, the user type and the raw response are saved in AppSetting, and the home
 * screen matching the user type is started.
 */
package com.norsavel.baichuanhui.business.all.login;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.delliveryall.SpecialHomeActivity;
import com.norsavel.baichuanhui.common.application.BaseApplication;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

public class LoginUtils {

    private BaseActivity activity;

    public LoginUtils(BaseActivity activity) {
        this.activity = activity;
    }

    public void handleLogin(String data) {
        LoginUserBean loginUserBean = JSON.parseObject(data, LoginUserBean.class);

        JPushInterface.resumePush(BaseApplication.getInstance()); //恢复推送

        // A null bean means the data could not be mapped. Push has already been resumed above, but
        // nothing is saved and no screen opens.
        if (loginUserBean == null) {
            ToastUtils.showMessage("账号登录异常，请联系客服人员");
        } else {
            JPushInterface.resumePush(activity); //恢复推送

            AppSetting.putBoolean("USER_IS_LOGIN", true);
            AppSetting.putString("USER_TOKEN",loginUserBean.getToken());
            AppSetting.putString("TYPE_USER",loginUserBean.getM_type());
            AppSetting.putString("USER_INFO", data);

            String m_type = loginUserBean.getM_type();
            // Type "1" opens HomeActivity, and "2" or "3" opens SpecialHomeActivity. Any other
            // value opens nothing, yet the session is still saved and the history cleanup below
            // still runs.
            switch (m_type) {
                case "1":
                    HomeActivity.start(activity);
                    break;
                case "2":
                case "3":
                    SpecialHomeActivity.start(activity);
                    break;
            }

            BaseApplication.getInstance().cleanRegisterHistoryActivity();
        }
    }
}
