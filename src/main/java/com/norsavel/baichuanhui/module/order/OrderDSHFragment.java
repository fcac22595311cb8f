/*
 * Overrides only initList: it labels the inherited tip view, then calls getList.
 */
package com.norsavel.baichuanhui.module.order;

/**
 * 描述：待收货
 */

public class OrderDSHFragment extends OrderAllFragment {

    @Override
    protected void initList() {
        tv_tip_order.setText("待收货");
        getList();
    }

}
