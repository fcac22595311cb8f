/* Stand-in for PictureSelector's picked media item: path, cut (crop) path and MIME type, as the stand-in picker fills them. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private final String path;
    private final String cutPath;
    private final String pictureType;

    public LocalMedia(String path, String cutPath, String pictureType) {
        this.path = path;
        this.cutPath = cutPath;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getPictureType() {
        return pictureType;
    }
}
