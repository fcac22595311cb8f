package com.norsavel.baichuanhui.common.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.iflytek.cloud.SpeechUtility;
import com.norsavel.baichuanhui.business.all.login.LoginActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

/**
 * The app's Application (manifest android:name). Sets up logging, push, speech and share, keeps
 * the activities that asked to be closed after login, and closes every open screen when logout
 * posts "notify_finish".
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    /** Activities registered with register(), finished by cleanRegisterHistoryActivity(). */
    private final List<Activity> registerHistory = new ArrayList<>();
    /** Every live activity, so that logout can close the screens under the login page. */
    private final List<Activity> liveActivities = new ArrayList<>();

    public BaseApplication() {
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // iFlytek needs its utility before SpeechRecognizer.createRecognizer is called.
        SpeechUtility.createUtility(this, "appid=baichuanhui");
        UMShareAPI.get(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                liveActivities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                liveActivities.remove(activity);
                registerHistory.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        EventBus.getDefault().register(this);
    }

    public void register(Activity activity) {
        if (activity != null && !registerHistory.contains(activity)) {
            registerHistory.add(activity);
        }
    }

    public void unregister(Activity activity) {
        registerHistory.remove(activity);
    }

    /**
     * Finishes every registered activity (the login screens once the user is in).
     */
    public void cleanRegisterHistoryActivity() {
        for (Activity activity : new ArrayList<>(registerHistory)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        registerHistory.clear();
    }

    /**
     * Logout (CommenMethod.logout) starts the login page and posts "notify_finish": every other
     * open screen is closed so that back does not return into the logged-out app.
     */
    @Subscribe
    public void onEvent(EventBusBundle eventBusBundle) {
        if (!"notify_finish".equals(eventBusBundle.getKey())) {
            return;
        }
        for (Activity activity : new ArrayList<>(liveActivities)) {
            if (!(activity instanceof LoginActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
