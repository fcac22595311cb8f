/*
 * Each getter reads AppSetting storage on every call rather than caching in memory, so callers get
 * whatever is stored at that moment.
 */
package com.norsavel.baichuanhui.common.data;

import com.alibaba.fastjson.JSON;
import com.norsavel.baichuanhui.business.all.login.LoginUserBean;
import com.norsavel.baichuanhui.common.utils.AppSetting;

/**
 * 此处声明的通用数据要从 Sp中获取 免得每次都重新赋值
 *
 */
public class CommonData {

    public static boolean getIsLogin() {
        return AppSetting.getBoolean(CommonString.USER_IS_LOGIN);
    }

    public static LoginUserBean getLoginInfo() {
        String loginInfo = AppSetting.getString(CommonString.USER_INFO);
        // The USER_INFO entry holds JSON text, which fastjson turns back into a LoginUserBean on
        // each call.
        return JSON.parseObject(loginInfo, LoginUserBean.class);
    }

    public static String getToken() {
        return AppSetting.getString(CommonString.USER_TOKEN);
    }
}
