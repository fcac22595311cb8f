/*
 * Stand-in for PictureSelector's picking screens (no camera or gallery here). Declare it in the manifest with a
 * translucent theme. It shows nothing: in onCreate it sets its result and finishes.
 * Java system property standin.picture.file names the picked file (a relative name is taken from the working
 * directory). Set and existing → RESULT_OK with one LocalMedia (path = cut path = the absolute file path; MIME
 * type guessed from the name, else image/jpeg or video/mp4 by the kind asked for). Unset or missing → RESULT_CANCELED.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

public class PictureStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = System.getProperty("standin.picture.file", "");
        File file = new File(name).getAbsoluteFile();
        if (name.isEmpty() || !file.isFile()) {
            Log.w("PictureStandIn", "no picture: standin.picture.file=" + name);
            setResult(RESULT_CANCELED);
        } else {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type == null) {
                int kind = getIntent().getIntExtra(PictureSelector.EXTRA_KIND, PictureMimeType.ofImage());
                type = kind == PictureMimeType.ofVideo() ? "video/mp4" : "image/jpeg";
            }
            ArrayList<LocalMedia> media = new ArrayList<>();
            media.add(new LocalMedia(file.getPath(), file.getPath(), type));
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT, media));
        }
        finish();
    }
}
