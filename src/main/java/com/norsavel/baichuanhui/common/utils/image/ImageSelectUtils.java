package com.norsavel.baichuanhui.common.utils.image;

import android.app.Activity;
import android.view.View;

import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.camera.ImageChoose;

/**
 * Opens the camera/gallery popup of ImageChoose on a BaseActivity. The picker answers the host's
 * onActivityResult with request code 188, where the host hands the result to an ImageChoose
 * (onActivityResultComplexImage / onActivityResultSingleImage) that uploads it.
 */
public class ImageSelectUtils {

    private final ImageChoose imageChoose;

    public ImageSelectUtils(Activity activity) {
        imageChoose = new ImageChoose((BaseActivity) activity);
    }

    /**
     * @param maxNum how many pictures may still be picked (at least one is offered)
     * @param isCut  whether the host reads the cropped file; the popup allows cropping either way
     */
    public void showImagePopup(Activity activity, View view, int maxNum, boolean isCut) {
        imageChoose.showChooseImage(Math.max(1, maxNum), view);
    }
}
