/*
 * Receives JPush broadcasts, logs each one, and when a notification is tapped opens a screen
 * chosen from the push payload. onReceive dispatches on the intent action, and only the
 * notification-opened action calls openNotification. openNotification parses the EXTRA JSON into a
 * PushBean and picks a target from its type and the stored TYPE_USER setting. printBundle builds
 * the log text from every extra and expands the EXTRA JSON field by field. Exceptions thrown
 * during dispatch are caught in onReceive and logged, so they never leave the receiver.
 */
package com.norsavel.baichuanhui.business.jpush;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.business.all.info.UserInfoActivity;
import com.norsavel.baichuanhui.business.consigner.home.HomeActivity;
import com.norsavel.baichuanhui.business.consigner.menu.information.MyInformationActivity;
import com.norsavel.baichuanhui.business.delliveryall.BaoJiaAvtivity;
import com.norsavel.baichuanhui.business.delliveryall.CityBaoJiaAvtivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonReceiver extends BroadcastReceiver {
    public static final String TAG = "CommonReceiver";
    public static final String CLEAR_POLICY = "CLEAR_POLICY";
    public CommonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The try covers parsing and navigation, so a malformed payload or a failed startActivity
        // is logged instead of crashing the receiver.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action is checked, so the extras of every broadcast are
            // logged, including unhandled ones.
            Logger.i("[MyReceiver] onReceive - " + intent.getAction() + "\nextras: " + printBundle(bundle,context));

            // Actions are compared as literal strings; an action that matches none of them falls
            // to the final branch and is only logged.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.i("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.i("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.i("[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the key is absent.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.i("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d("[MyReceiver] 用户点击打开了通知");
                // This is the only branch that navigates; all others just log.
                openNotification(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.i("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.i("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.i("[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception e) {
            Log.e(TAG, "onReceive failed", e);
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle, Context context) {
        StringBuilder sb = new StringBuilder();
        // Each key is printed by its known value type: the notification ID as an int, the
        // connection change as a boolean, EXTRA as expanded JSON, and every other key through
        // getString.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\ntype:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\ntype:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA is skipped, so it adds no line to the output.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each top-level JSON field becomes its own line; for example, EXTRA
                        // {"type":"7","id":"3"} adds lines ending "[type - 7]" and "[id - 3]", in
                        // the order the keys iterate.
                        sb.append("\ntype:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and the lines already appended for other keys
                    // are kept.
                    Logger.e("Get message extra JSON error!");
                }

            } else {
                sb.append("\ntype:" + key + ", value:" + bundle.getString(key));
                if (key.equals("cn.jpush.android.ALERT")) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * 打开通知
     */
    private void openNotification(Context context, Bundle bundle) {
        // The EXTRA string is parsed with fastjson into PushBean; type selects the destination,
        // and id is URL-encoded by encodeParam and then appended as the oid or nid query value.
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        PushBean pushBean = JSON.parseObject(extras, PushBean.class);
        String type = pushBean.getType();
        String id = encodeParam(pushBean.getId());
        // Routing splits on TYPE_USER: the value "1" uses the first table of type codes, and any
        // other value uses the second table, where types 2 to 6 branch again on TYPE_USER being
        // "3" or "2".
        String user_type = AppSetting.getString("TYPE_USER");
        if (user_type.equals("1")) {
            // Types 9, 10 and 11 share the order detail page; the session token saved at login as
            // USER_TOKEN goes into each query string.
            if (type.equals("10") || type.equals("11") || type.equals("9")) {
               WebViewActivity.startFromPush(context,"http://www.freight.example/web/user/order_detail.html?token=" + AppSetting.getString("USER_TOKEN") + "&type=3&oid=" + id);
            } else if (type.equals("12")) {
                WebViewActivity.startFromPush(context,"http://www.freight.example/web/user/pingjia.html?token=" + AppSetting.getString("USER_TOKEN") + "&oid=" + id);
            } else if (type.equals("8")) {
                WebViewActivity.startFromPush(context,"http://www.freight.example/web/user/pingjia_detail.html?token=" + AppSetting.getString("USER_TOKEN") + "&oid=" + id);
            } else if (type.equals("1")) {
                MyInformationActivity.startFromPush(context);
            } else if (type.equals("2")) {
                // a receiver starts screens in a new task; the extra shows the order page if home is not open yet
                Intent home = new Intent(context, HomeActivity.class).putExtra("isShowOrderFragment", true);
                // CLEAR_TOP finishes any activities stacked above an existing HomeActivity in its
                // task instead of adding a second copy.
                context.startActivity(home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // EventBus delivers this only to subscribers that are registered at the moment it
                // is posted.
                EventBus.getDefault().post(new EventBusBundle("SHOW_XIADAN"));
            } else if (type.equals("7")) {
                // News pages are keyed by nid rather than oid.
                WebViewActivity.startFromPush(context,"http://www.freight.example/web/user/news_detail.html?token=".concat(AppSetting.getString("USER_TOKEN")).concat("&nid=").concat(id),true);
            } else {
                Logger.i("appdev@ 没有下发特定的type时处理");
                // Unlisted types fall back to the app's launcher intent, which opens the app at
                // its entry screen.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.norsavel.baichuanhui");
                context.startActivity(intent);
            }
        } else {
            // In this table, TYPE_USER values "3" and "2" choose between parallel pages; for any
            // other value, types 2 to 6 start nothing.
            if (type.equals("1")) {
                UserInfoActivity.startFromPush(context);
            } else if (type.equals("2")) {
                if (user_type.equals("3")) {
                    BaoJiaAvtivity.start(context);
                } else if (user_type.equals("2")) {
                    CityBaoJiaAvtivity.start(context);
                }
            } else if (type.equals("3") || type.equals("4")) {
                if (user_type.equals("3")) {
                    // The string appended here starts with "&", so the CommonUrl field must
                    // already carry a query string.
                    WebViewActivity.startFromPush(context,new CommonUrl().order_detail + "&type=3&oid=" + id);
                } else if (user_type.equals("2")) {
                    WebViewActivity.startFromPush(context,new CommonUrl().corder_detail + "&type=3&oid=" + id);
                }
            } else if (type.equals("5")) {
                if (user_type.equals("3")) {
                    WebViewActivity.startFromPush(context,new CommonUrl().pingjia + "&oid=" + id);
                } else if (user_type.equals("2")) {
                    WebViewActivity.startFromPush(context,new CommonUrl().cpingjia + "&oid=" + id);
                }
            } else if (type.equals("6")) {
                if (user_type.equals("3")) {
                    WebViewActivity.startFromPush(context,new CommonUrl().pingjia_detial + "&oid=" + id);
                } else if (user_type.equals("2")) {
                    WebViewActivity.startFromPush(context,new CommonUrl().cpingjia_detial + "&oid=" + id);
                }
            } else if (type.equals("7")) {
                WebViewActivity.startFromPush(context,"http://www.freight.example/web/user/news_detail.html?token=".concat(AppSetting.getString("USER_TOKEN")).concat("&nid=").concat(id),true);
            }else {
                Logger.i("appdev@ 没有下发特定的type时处理");
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.norsavel.baichuanhui");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Percent-encodes id for a query string; for example, "a b&c" becomes "a+b%26c". A null id is
     * returned as null, which string concatenation then prints as "null". UTF-8 is always
     * supported, so the catch that returns the raw value is not expected to run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * 设置通知提示方式 - 基础属性
     */
    private void setStyleBasic(Context context) {
        // Registers notification builder ID 1 with JPush, so notifications using that builder are
        // dismissed when tapped and use the default sound, vibration and lights.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为点击后自动消失
        builder.notificationDefaults = Notification.DEFAULT_ALL;  //使用全部默认提示方式

        JPushInterface.setPushNotificationBuilder(1, builder);
    }

}
