package com.norsavel.baichuanhui.common.utils.camera;

/**
 * An uploaded picture as the evaluate screen reads it: its address.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class ImageBean {

    private String url;

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
