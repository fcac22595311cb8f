/*
 * Same order list as OrderAllFragment, with a different tip text, then getList.
 */
package com.norsavel.baichuanhui.module.order;

/**
 * 描述：待付款
 */

public class OrderDFKFragment extends OrderAllFragment {

    @Override
    protected void initList() {
        tv_tip_order.setText("待付款");
        getList();
    }

}
