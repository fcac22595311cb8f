package com.norsavel.baichuanhui.common.utils.permission;

import android.Manifest;
import android.app.Activity;

/**
 * Names of the runtime permissions the screens ask for (requests go through PermissionUtilsx).
 */
public class PermissionUtils {

    public static final String LOCION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String CAMERA = Manifest.permission.CAMERA;

    private final Activity activity;

    public PermissionUtils(Activity activity) {
        this.activity = activity;
    }
}
