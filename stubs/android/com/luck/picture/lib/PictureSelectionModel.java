/*
 * Stand-in for PictureSelector's option chain: the options are accepted and have no effect (one file is picked,
 * no crop, no recording); forResult starts PictureStandInActivity with startActivityForResult.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

public class PictureSelectionModel {

    private final Activity activity;
    private final int kind;

    PictureSelectionModel(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The real PictureSelector's maxSelectNum caps how many items the user may pick; this stub
     * ignores the number and returns at most one file.
     */
    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hideBottomControls) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(activity, PictureStandInActivity.class);
        intent.putExtra(PictureSelector.EXTRA_KIND, kind);
        activity.startActivityForResult(intent, requestCode);
    }
}
