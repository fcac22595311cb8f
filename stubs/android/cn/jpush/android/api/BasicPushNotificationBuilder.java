/* Stand-in for the JPush notification style builder: holds the flags/defaults the app sets; no notification is ever shown. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
