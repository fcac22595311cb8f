/*
 * Static helpers for the keyboard, connectivity, the package version and the clipboard. The
 * keyboard helpers do nothing when the activity is null, and the network and clipboard helpers
 * check that the system service exists before using it.
 */
package com.norsavel.baichuanhui.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.norsavel.baichuanhui.common.application.BaseApplication;

/**
 * Keyboard, network, version and clipboard helpers.
 */
public class CommonUtils {

    /** Hides the keyboard and keeps it hidden when the screen comes back. */
    public static void hideSoft(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        // STATE_HIDDEN keeps the keyboard closed when this window next gains focus; the direct
        // hide below deals with a keyboard that is open now.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        hideSoftWithoutSetInputMode(activity, view);
    }

    /** Hides the keyboard without changing the window's input mode. */
    public static void hideSoftWithoutSetInputMode(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view given, the focused view's window token is used; when nothing has focus
        // there is no token and nothing happens.
        View target = view != null ? view : activity.getCurrentFocus();
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard on it. */
    public static void showSoft(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // The view is made focusable first because requestFocus has no effect on a view that
        // cannot take focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the input method may decline, so the keyboard is not sure
            // to open.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isNetworkConnected() {
        // Uses the application instance, so it works without an activity; a missing service and no
        // active network both read as disconnected.
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The installed versionName, e.g. "1.0", or "" if unknown. */
    public static String getVersion(Context context) {
        try {
            // Looks up this app's own package with flags 0; a missing versionName and a failed
            // lookup both give "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Puts the text on the clipboard and says so. */
    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // No clipboard service means no copy and no toast.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.showMessage("已复制到剪贴板");
        }
    }
}
