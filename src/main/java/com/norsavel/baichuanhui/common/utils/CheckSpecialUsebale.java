/*
 * Gates features on the user type cached in AppSetting and on the VIP status fetched from the
 * server. initChackUseable reads "TYPE_USER" and either runs the caller's listener or builds an
 * UnCheckedDialog on the application context, keyed by the type code. The VIP path mirrors
 * CheckNetDataUtils: checkSpecialIsVipAndShowToast calls lazySpecialCheckUserVip, which uses the
 * "VIP_STATE" cache or this class's checkUserVip. Here statuses 2 and 6 both count as allowed.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.info.UserInfoActivity;
import com.norsavel.baichuanhui.common.application.BaseApplication;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.UnCheckedDialog;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;

import de.greenrobot.event.EventBus;

/**
 * 用户类型及VIP状态的判断
 */
public class CheckSpecialUsebale {
    public interface OnChackUseableListener {
        void OnChackUseable();
    }

    /**
     * Hold the most recently built dialogs; being static, each new check replaces the previous
     * reference.
     */
    private static UnCheckedDialog unCheckedDialog;
    private static UnCheckedDialog unBuyVipDialog;
    //获取应用上下文
    public static Context getAppContext() {
        return BaseApplication.getInstance().getApplicationContext();
    }
    /**
     * Types "2" and "6" run the listener directly. "1" and "3" build a dialog whose click opens
     * UserInfoActivity. "4" builds one whose click builds a second dialog with code "6". "5"
     * builds a dialog with no click handler. Any other value shows the "审核中" toast. showText is
     * passed through to each dialog.
     */
    public static void initChackUseable(OnChackUseableListener onChackUseableListener,String showText) {
        String isUseable = AppSetting.getString("TYPE_USER");
        if (isUseable.equals("2")) {
            onChackUseableListener.OnChackUseable();
        } else if (isUseable.equals("1")) {
            unCheckedDialog = new UnCheckedDialog(getAppContext(), "1",showText);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(getAppContext());
                }
            });
        } else if (isUseable.equals("3")) {
            unCheckedDialog = new UnCheckedDialog(getAppContext(), "3",showText);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    UserInfoActivity.start(getAppContext());
                }
            });
        } else if (isUseable.equals("4")) {
            unCheckedDialog = new UnCheckedDialog(getAppContext(), "4",showText);
            unCheckedDialog.setOnDialogClickListener(new UnCheckedDialog.OnDialogClickListener() {
                @Override
                public void OnCheckClicke() {
                    // The follow-up dialog uses code "6" with the same showText and is kept in
                    // unBuyVipDialog.
                    unBuyVipDialog = new UnCheckedDialog(getAppContext(), "6",showText);
                }
            });
        } else if (isUseable.equals("5")) {
            // Code "5" gets no click listener, so nothing is opened from this dialog.
            unCheckedDialog = new UnCheckedDialog(getAppContext(), "5",showText);
        } else if (isUseable.equals("6")){
            onChackUseableListener.OnChackUseable();
        } else {
            ToastUtils.showMessage("审核中");
        }
    }
    /**
     * Works like CheckNetDataUtils.checkIsVipAndShowToast, except status 6 also runs the callback.
     * For example, 2 or 6 calls isUserVip, 1 shows the not-VIP toast, and failures do nothing.
     */
    public static void checkSpecialIsVipAndShowToast(final Context context, final CheckNetDataUtils.isUserVipCallBack isUserVipCallBack) {
        lazySpecialCheckUserVip(context, new CheckNetDataUtils.OnCheckUserVipListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onCheck(int userType) {
                if (userType == 2) {//"VIP用户"
                    if (isUserVipCallBack != null)
                        isUserVipCallBack.isUserVip();
                } else if (userType==6){
                    if (isUserVipCallBack != null)
                        isUserVipCallBack.isUserVip();
                }
                else
                    ToastUtils.showMessage(R.string.isNot_vip_tip);
            }

            @Override
            public void onNoData(String msg) {

            }

            @Override
            public void onServerError() {

            }
        });
    }
    /**
     * Only a cached "2" skips the network, so a user with status 6 is fetched again on every call,
     * even though that status is cached too. Dialog handling and the change notice match
     * CheckNetDataUtils.lazyCheckUserVip.
     */
    public static void lazySpecialCheckUserVip(final Context context, final CheckNetDataUtils.OnCheckUserVipListener onCheckUserVipListener) {
        BaseActivity baseActivity = null;
        if (context != null && context instanceof BaseActivity) {
            baseActivity = (BaseActivity) context;
        }
        final BaseActivity finalBaseActivity = baseActivity;
        String vipState = AppSetting.getString("VIP_STATE");
        if ("2".equals(vipState)) {
            onCheckUserVipListener.onCheck(2);
        } else {
            if (finalBaseActivity != null)
                finalBaseActivity.showprogressDialog();
            // Resolves to this class's own checkUserVip, not the one in CheckNetDataUtils.
            checkUserVip(new CheckNetDataUtils.OnCheckUserVipListener() {
                @Override
                public void onNetWorkError() {
                    if (finalBaseActivity != null)
                        finalBaseActivity.dismissProgressDialog();
                }

                @Override
                public void onCheck(int status) {
                    if (finalBaseActivity != null)
                        finalBaseActivity.dismissProgressDialog();
                    // -1 marks a missing or non-numeric cache and suppresses NOTIFY_REFRESH_INFO;
                    // cached "6" with server status 2 posts the notice and then stores "2".
                    int cacheStaus = -1;
                    try {
                        cacheStaus = Integer.parseInt(AppSetting.getString("VIP_STATE"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (status != cacheStaus && cacheStaus != -1)
                        EventBus.getDefault().post(new EventBusBundle("NOTIFY_REFRESH_INFO"));
                    AppSetting.putString("VIP_STATE", String.valueOf(status));
                    onCheckUserVipListener.onCheck(status);
                }

                @Override
                public void onNoData(String msg) {
                    if (finalBaseActivity != null)
                        finalBaseActivity.dismissProgressDialog();
                }

                @Override
                public void onServerError() {
                    if (finalBaseActivity != null)
                        finalBaseActivity.dismissProgressDialog();
                }
            });
        }
    }
    /**
     * Posts to USER_INDEX and passes the integer "status" field to onCheck; the other outcomes are
     * forwarded, and a null listener ignores them all.
     */
    public static void checkUserVip(final CheckNetDataUtils.OnCheckUserVipListener onCheckUserVipListener) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.USER_INDEX).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                if (onCheckUserVipListener != null)
                    onCheckUserVipListener.onNetWorkError();
            }

            @Override
            public void onSuccess(String data) {
                // Cast to Integer, so a non-numeric status field throws here instead of reaching
                // onCheck.
                int status = (Integer) JSONObject.parseObject(data).get("status");//用户类型 2: vip用户
                if (onCheckUserVipListener != null)
                    onCheckUserVipListener.onCheck(status);
            }

            @Override
            public void onNoData(String msg) {
                if (onCheckUserVipListener != null)
                    onCheckUserVipListener.onNoData(msg);
            }

            @Override
            public void onServerError() {
                if (onCheckUserVipListener != null)
                    onCheckUserVipListener.onServerError();
            }
        });
    }
}
