package com.norsavel.baichuanhui.business.jpush;

/**
 * Extras of a push message: what it is about (type) and the id of that thing.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class PushBean {

    private String type;
    private String id;

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
