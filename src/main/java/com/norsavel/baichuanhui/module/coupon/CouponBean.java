package com.norsavel.baichuanhui.module.coupon;

/**
 * A coupon row; CouponAdapter picks the row's action label by its status ("1" to "5").
 */
public class CouponBean {

    private String status;

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
