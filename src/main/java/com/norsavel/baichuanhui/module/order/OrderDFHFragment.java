/*
 * Reuses OrderAllFragment's list, setting the tip label before calling the inherited getList.
 */
package com.norsavel.baichuanhui.module.order;

/**
 * 描述：待发货
 */

public class OrderDFHFragment extends OrderAllFragment {

    @Override
    protected void initList() {
        tv_tip_order.setText("待发货");
        getList();
    }

}
