package com.norsavel.baichuanhui.business.all.info.show;

/**
 * One picture of a profile gallery: its id (iid) and address.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class ShowBean {

    private String iid;
    private String url;

    public String getIid() {
        return iid == null ? "" : iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
