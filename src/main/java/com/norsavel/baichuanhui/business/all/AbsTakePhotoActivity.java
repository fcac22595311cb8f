package com.norsavel.baichuanhui.business.all;

import android.content.Intent;
import android.os.Bundle;

import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.camera.ImageChoose;

/**
 * Base of screens that take pictures with ImageSelectUtils/ImageChoose: the picker answers this
 * screen's onActivityResult (request 188), each picked image is uploaded (common/uploadImg) and its
 * server path is handed to onGetImage.
 */
public abstract class AbsTakePhotoActivity extends BaseActivity {

    private ImageChoose imageChoose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageChoose = new ImageChoose(this);
        imageChoose.setOnGetImageListener(new ImageChoose.OnGetImageListener() {
            @Override
            public void onImageGet(String imgPath) {
                onGetImage(imgPath);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imageChoose.onActivityResultComplexImage(requestCode, resultCode, data);
    }

    /**
     * @param imgNetPath the uploaded image's path on the server
     */
    protected abstract void onGetImage(String imgNetPath);
}
