/*
 * Binds each PiecingAreaListBean to one row of the pooled order list: avatar, order number, user
 * name, route, time window and contact details. The owning fragment changes the list and calls
 * notifyDataSetChanged, and convert fills each row that is bound.
 */
package com.norsavel.baichuanhui.business.consigner.piecing;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.ImageLoad;

import java.util.List;

/**
 * 拼货订单适配器
 */

public class PiecingOrderListAdapter extends BaseQuickAdapter<PiecingAreaListBean, BaseViewHolder> {
    public PiecingOrderListAdapter(int layoutResId, @Nullable List<PiecingAreaListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PiecingAreaListBean item) {
        ImageView avatar = helper.getView(R.id.iv_header_piecing);
        String avatar1 = item.getAvatar();

        // The avatar path is appended to a fixed base address. String.concat throws on null, so
        // getAvatar, getSn, getStart and getEnd must return non-null strings.
        ImageLoad.loadHeader("http://www.logistics-app.example/".concat(avatar1),avatar);
        helper.setText(R.id.tv_orderID_piecing,"订单编号：".concat(item.getSn()));
        helper.setText(R.id.tv_name_piecing,item.getU_name());
        helper.setText(R.id.tv_startPlace_piecing,item.getDeliver_city());
        helper.setText(R.id.tv_endPlace_piecing,item.getReceive_city());
        helper.setText(R.id.tv_time_piecing,item.getStart().concat(" - ").concat(item.getEnd()));
        helper.setText(R.id.tv_contacts_piecing,item.getContact_name());
        helper.setText(R.id.tv_phone_piecing,item.getContact_phone());
        helper.setText(R.id.tv_address_piecing,item.getContact_address());



    }
}
