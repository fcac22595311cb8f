/*
 * Gives BaseQuickAdapter the row layout and the VipExplainBean list; the library inflates one row
 * per item and calls convert for each row.
 */
package com.norsavel.baichuanhui.business.consigner.menu.vip;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VipExplainListAdapter extends BaseQuickAdapter<VipExplainBean, BaseViewHolder> {
    public VipExplainListAdapter(int layoutResId, @Nullable List<VipExplainBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipExplainBean item) {

    }
}
