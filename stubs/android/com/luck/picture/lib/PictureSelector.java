/*
 * Stand-in for PictureSelector (no camera or gallery here).
 * create(activity).openGallery(kind)/openCamera(kind) gives a PictureSelectionModel; its crop/limit/video setters
 * are accepted (no crop is made: the cut path is the file itself); forResult(requestCode) starts
 * PictureStandInActivity for that result, which answers at once with the file named by Java system property
 * standin.picture.file (see there). obtainMultipleResult(data) reads the picked list back (empty when none).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static final String EXTRA_KIND = "standin_picture_kind";
    static final String EXTRA_RESULT = "extra_result_media";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int kind) {
        return new PictureSelectionModel(activity, kind);
    }

    public PictureSelectionModel openCamera(int kind) {
        return new PictureSelectionModel(activity, kind);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null && data.getSerializableExtra(EXTRA_RESULT) != null) {
            return (List<LocalMedia>) data.getSerializableExtra(EXTRA_RESULT);
        }
        return new ArrayList<>();
    }
}
