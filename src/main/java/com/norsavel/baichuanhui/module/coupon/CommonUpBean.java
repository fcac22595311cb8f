package com.norsavel.baichuanhui.module.coupon;

/**
 * Filter of a coupon page: its status.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class CommonUpBean {

    private String status;

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
