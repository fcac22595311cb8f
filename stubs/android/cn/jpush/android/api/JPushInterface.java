/*
 * Stand-in for the JPush SDK interface (no push service here): nothing is ever pushed. init registers at once and
 * broadcasts cn.jpush.android.intent.REGISTRATION with the registration id to the app's receivers, as the SDK does;
 * setDebugMode/stopPush/resumePush only record state and log (tag "JPushInterface");
 * setPushNotificationBuilder keeps the builder by id.
 * getRegistrationID returns Java system property standin.jpush.rid, or when unset a stable id derived
 * from the package name ("standin" + 8 hex digits of its hash), the same on every run.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();
    private static boolean debugMode;
    private static boolean stopped;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "init (stand-in), registration id " + getRegistrationID(context));
        }
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION").addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", getRegistrationID(context)));
    }

    public static void stopPush(Context context) {
        stopped = true;
        Log.i(TAG, "push stopped");
    }

    public static void resumePush(Context context) {
        stopped = false;
        Log.i(TAG, "push resumed");
    }

    public static String getRegistrationID(Context context) {
        String rid = System.getProperty("standin.jpush.rid");
        if (rid != null && !rid.isEmpty()) {
            return rid;
        }
        return String.format("standin%08x", context.getPackageName().hashCode());
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }
}
