/*
 * Fetches the user's VIP status and agreement texts from the server through XRetrofitUtils, and
 * passes results back through small callback interfaces. checkUserVip makes the raw request.
 * lazyCheckUserVip adds a cache in AppSetting under "VIP_STATE", shows a progress dialog when the
 * context is a BaseActivity, and posts an EventBus refresh notice when the status changes.
 * checkIsVipAndShowToast builds on it to either run a callback or show a toast. getAgreement posts
 * an agreement type and returns the parsed "content" string.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;

import de.greenrobot.event.EventBus;

public class CheckNetDataUtils {
    /**
     * These values are sent as the "type" parameter of getAgreement's request.
     */
    public final static int AGREEMENT_SERVICE_PHONE = 1;//客服电话
    public final static int AGREEMENT_PLATFORM_INTRODUCTION = 2;//平台介绍
    public final static int AGREEMENT_PLATFORM_ACCESS_PROTOCOL = 3;//平台接入协议
    public final static int AGREEMENT_PRIVACY_POLICY = 4;//隐私政策
    public final static int AGREEMENT_MEMBERSHIP = 4;//服务协议
    public final static int AGREEMENT_COMPANY_ACCESS = 5;//公司接入协议
    public final static int OPERATION_GUIDE = 6;//操作指南
    public final static int OPERATION_GUIDE_USER = 7;//用户指南
    public final static int OPERATION_GUIDE_USER2 = 8;//用户指南
    public final static int OPERATION_GUIDE_USER3 = 9;//用户指南


    /**
     * Outcome of a VIP lookup; onCheck receives the server's status number, where 2 marks a VIP.
     */
    public interface OnCheckUserVipListener {
        void onNetWorkError();

        void onCheck(int userType);

        void onNoData(String msg);

        void onServerError();
    }

    /**
     * Posts to USER_INDEX with no parameters and passes the integer "status" field of the response
     * to onCheck; the other three outcomes are forwarded unchanged. A null listener turns every
     * outcome into a no-op.
     */
    public static void checkUserVip(final OnCheckUserVipListener onCheckUserVipListener) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.USER_INDEX).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                if (onCheckUserVipListener != null)
                    onCheckUserVipListener.onNetWorkError();
            }

            @Override
            public void onSuccess(String data) {
                // The value is cast to Integer, so the field has to come back as a JSON number.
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

    /**
     * 懒加载用户VIP信息，先在本地查看是否VIP，是则返回，否则去网络加载
     */
    public static void lazyCheckUserVip(final Context context, final OnCheckUserVipListener onCheckUserVipListener) {
        // Returns 2 at once when the cached state is "2"; any other cached value goes to the
        // network, so non-VIP users are checked again on every call. The progress dialog appears
        // only when context is a BaseActivity. Error outcomes just close the dialog and never
        // reach the caller's listener.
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
            checkUserVip(new OnCheckUserVipListener() {
                @Override
                public void onNetWorkError() {
                    if (finalBaseActivity != null)
                        finalBaseActivity.dismissProgressDialog();
                }

                @Override
                public void onCheck(int status) {
                    if (finalBaseActivity != null)
                        finalBaseActivity.dismissProgressDialog();
                    // Stays -1 when the cached value is missing or not a number, which suppresses
                    // the change notice on a first lookup. For example, cached "1" with server
                    // status 2 posts NOTIFY_REFRESH_INFO, but no cache with status 2 does not.
                    int cacheStaus = -1;
                    try {
                        cacheStaus = Integer.parseInt(AppSetting.getString("VIP_STATE"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (status != cacheStaus && cacheStaus != -1)
                        EventBus.getDefault().post(new EventBusBundle("NOTIFY_REFRESH_INFO"));
                    // Stored after the comparison so that the next call compares against this
                    // result; a stored "2" lets later calls skip the network.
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
     * Runs the callback only for status 2 and shows the not-VIP toast for any other status;
     * network, server and no-data outcomes do nothing visible.
     */
    public static void checkIsVipAndShowToast(final Context context, final isUserVipCallBack isUserVipCallBack) {
        lazyCheckUserVip(context, new OnCheckUserVipListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onCheck(int userType) {
                if (userType == 2) {//"VIP用户"
                    if (isUserVipCallBack != null)
                        isUserVipCallBack.isUserVip();
                } else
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

    public interface isUserVipCallBack {
        void isUserVip();
    }


    public interface OnAgreementGet {
        void onAgreementGet(String content);
    }

    /**
     * Shows the activity's progress dialog, posts agreementType as "type" and hands back the
     * "content" field. The dialog is closed on every outcome; on success it closes after the
     * callback has run.
     */
    public static void getAgreement(final BaseActivity activity, int agreementType, final OnAgreementGet onAgreementGet) {
        activity.showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.COMMON_AGREEMENT).setParams("type", String.valueOf(agreementType)).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                activity.dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // Falls back to "" when parsing throws; a response without a "content" key gives
                // null instead.
                String content = "";
                try {
                    content = (String) JSONObject.parseObject(data).get("content");//协议内容
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onAgreementGet != null)
                    onAgreementGet.onAgreementGet(content);
                activity.dismissProgressDialog();
            }

            @Override
            public void onNoData(String msg) {
                activity.dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                activity.dismissProgressDialog();
            }
        });
    }

    /**
     * Overload for a plain Context: it shows no progress dialog, does not use the context, and
     * only a successful response reaches the callback. A caller whose reference is typed as
     * BaseActivity gets the other overload.
     */
    public static void getAgreement(Context activity, int agreementType, final OnAgreementGet onAgreementGet) {
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl(CommonUrl.COMMON_AGREEMENT).setParams("type", String.valueOf(agreementType)).build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                String content = "";
                try {
                    content = (String) JSONObject.parseObject(data).get("content");//协议内容
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onAgreementGet != null)
                    onAgreementGet.onAgreementGet(content);
            }

            @Override
            public void onNoData(String msg) {

            }

            @Override
            public void onServerError() {

            }
        });
    }
}
