package com.norsavel.baichuanhui.common.utils.popu;

/**
 * A choice of the money-type popup.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class MoneyTypeBean {

    private String name;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
