/*
 * Requests a set of runtime permissions for an activity through XXPermissions and runs a callback
 * only when every requested permission is granted. A partial grant or a denial is reported with a
 * toast. A denial reported as quick also opens the app's permission settings page.
 * cameraPermission bundles the storage read/write and camera permissions for callers.
 */
package com.norsavel.baichuanhui.common.utils.permission;

import android.Manifest;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

import java.util.List;

public class PermissionUtilsx {

    private AppCompatActivity appCompatActivity;

    public PermissionUtilsx(AppCompatActivity appCompatActivity){
        this.appCompatActivity = appCompatActivity;
    }

    public interface OnPermissionSuccessListener {
        void onPermissionSuccess();
    }

    public static String[] cameraPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    /**
     * The listener may be null, in which case a full grant does nothing.
     */
    public void getPermission(@NonNull String[] permission,
                              OnPermissionSuccessListener onPermissionSuccessListener) {
        XXPermissions.with(appCompatActivity)
                .permission(permission)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // isAll is true only when every requested permission was granted; with a
                        // partial grant the callback is skipped.
                        if (isAll) {
                            if (onPermissionSuccessListener != null) {
                                onPermissionSuccessListener.onPermissionSuccess();
                            }
                        } else {
                            ToastUtils.showMessage("部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        if (quick) {
                            ToastUtils.showMessage("拒绝授权该权限会影响使用，请手动授予权限");
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.gotoPermissionSettings(appCompatActivity);
                        } else {
                            // An ordinary denial only shows a toast; the request is not repeated
                            // here.
                            ToastUtils.showMessage("获取权限失败");
                        }
                    }
                });
    }
}
