/*
 * Reads the FLAG_DEBUGGABLE bit from the app's ApplicationInfo and caches it in the public static
 * APP_DBG, which stays false until init runs.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 判断是否测试模式
 */

public class IfDebugUtils {
    public static boolean APP_DBG = false;

    public static void init(Context ctx) {
        APP_DBG = isApkDebugable(ctx);
    }

    // 判断是否是测试版本
    public static boolean isApkDebugable(Context ctx) {
        try {
            ApplicationInfo info = ctx.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        // Any exception while reading the flags is treated as not debuggable.
        return false;
    }
}
