package com.norsavel.baichuanhui.module.coupon;

/**
 * A coupon row; CouponAdapter shows rows by position and reads no field.
 */
public class CouponBean {
}
