/*
 * A coupon-specific TabVpFragment that turns each JSON array string into CouponBean rows with
 * fastjson's parseArray.
 */
package com.norsavel.baichuanhui.module.coupon;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class ExtendFragment extends TabVpFragment<CouponBean> {
    @Override
    protected List<CouponBean> getHandleList(String data) {
        return JSONObject.parseArray(data, CouponBean.class);
    }
}
