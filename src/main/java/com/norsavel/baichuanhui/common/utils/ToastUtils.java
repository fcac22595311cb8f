/*
 * Shows short toasts through the application context and keeps the last one in a static field, so
 * each new message cancels the previous toast instead of queueing behind it.
 */
package com.norsavel.baichuanhui.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.norsavel.baichuanhui.common.application.BaseApplication;

public class ToastUtils {
    /**
     * Shared by both overloads and null only before the first message is shown.
     */
    private static Toast toast;

    public static void showMessage(String message) {
        if (toast == null) {
            toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.cancel();
            toast = Toast.makeText(BaseApplication.getInstance().getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
        }

    }
    /**
     * 资源文件
     */
    public static void showMessage(int resID) {

        String message = "";
        Context applicationContext = BaseApplication.getInstance().getApplicationContext();
        // An ID of zero or less, or one missing from resources, leaves the message empty, yet a
        // toast is still shown.
        if (resID > 0) {
            try {
                message = applicationContext.getResources().getString(resID);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        if (toast == null) {
            toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            toast.cancel();
            toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

}
