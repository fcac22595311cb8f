/*
 * Login-state helpers bound to one BaseActivity and built around the USER_IS_LOGIN flag in
 * AppSetting. isLogined runs the callback only when the flag is set and otherwise opens
 * LoginActivity. handleLogin parses a login response, stores the flag, the user JSON and the
 * token, opens HomeActivity and posts LOGIN_SUCCESS. logout clears the flag, opens the login
 * screen, posts notify_finish and finishes the activity it is given.
 */
package com.norsavel.baichuanhui.common.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.business.all.login.LoginUserBean;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.CommonUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class CommenMethod {
    private BaseActivity baseActivity;

    public CommenMethod(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * 判断是否登录
     */
    public void isLogined(LoginClickListener loginClickListener) {
        // When the flag is set and the listener is null, nothing happens; when the flag is unset,
        // the listener is not kept, so it is not called even after login completes.
        if (AppSetting.getBoolean("USER_IS_LOGIN")) {
            if (loginClickListener != null) {
                loginClickListener.logined();
            }
        } else {
            LoginActivity.start(baseActivity);
        }
    }

    /**
     * 登录成功保存登录信息跳转首页
     */
    public void handleLogin(String response, View hideView) {
        CommonUtils.hideSoft(baseActivity, hideView);
        LoginUserBean loginUserBean = JSON.parseObject(response, LoginUserBean.class);
        // Nothing is stored unless parsing yields a bean, so a failed parse leaves any earlier
        // login state unchanged.
        if (loginUserBean != null) {
            AppSetting.putBoolean("USER_IS_LOGIN", true);
            AppSetting.putString("USER_INFO", JSON.toJSONString(loginUserBean));
            // This USER_TOKEN is the value CommonReceiver appends to the page URLs it opens from
            // pushes.
            AppSetting.putString("USER_TOKEN", loginUserBean.getToken());
            HomeActivity.start(baseActivity);
            EventBus.getDefault().post(new EventBusBundle("LOGIN_SUCCESS",""));
        } else {
            ToastUtils.showMessage("登录信息初始化失败，请尝试重新登录");
        }
    }

    /**
     * The parameter shadows the field, so logout finishes the activity passed in, not the one
     * given to the constructor; only the login flag is cleared, and USER_INFO and USER_TOKEN stay
     * stored.
     */
    public void logout(AppCompatActivity baseActivity) {
        AppSetting.putBoolean("USER_IS_LOGIN", false);
        LoginActivity.start(baseActivity);
        EventBus.getDefault().post(new EventBusBundle("notify_finish"));
        // Finishing is skipped for a null or already destroyed activity.
        if (baseActivity != null && !baseActivity.isDestroyed()) {
            baseActivity.finish();
        }
    }

    public interface LoginClickListener {
        void logined();
    }


}
