/*
 * Inherits OrderAllFragment's list and views; initList sets its own label text first.
 */
package com.norsavel.baichuanhui.module.order;

/**
 * 描述：订单已完成
 */

public class OrderYWCFragment extends OrderAllFragment {

    @Override
    protected void initList() {
        tv_tip_order.setText("已完成");
        getList();
    }

}
