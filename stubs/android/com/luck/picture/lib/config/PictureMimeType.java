/* Stand-in for PictureSelector's media kinds: image or video, as picked by the stand-in picker. */
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
