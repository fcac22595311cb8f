package com.norsavel.baichuanhui.business.delliveryall;

/**
 * Answer of common/agreement; for type 1 content is the service phone number.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class CommBean {

    private String content;

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
