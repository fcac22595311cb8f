/*
 * Renders one destination entry of a carpool order's detail as a list row. The row shows the
 * destination province and city, the goods name, the package titles on one line, weight, volume
 * and an "other" note. The adapter keeps no state beyond the list it is given. The detail activity
 * owns that list, refills it in place and calls notifyDataSetChanged, so each row simply shows
 * whatever the list holds at that moment.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import java.util.List;

/**
 * @描述 拼车订单目的地信息列表适配器
 */
public class PiecingDetailInfoAdapter extends BaseQuickAdapter<PiecingDetailDataBean.AddressBean, BaseViewHolder> {
    public PiecingDetailInfoAdapter(int layoutResId, @Nullable List<PiecingDetailDataBean.AddressBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, PiecingDetailDataBean.AddressBean item) {
        String receive_province = item.getReceive_province();
        String receive_city = item.getReceive_city();
        // Province and city are joined with three spaces, so "A" and "B" display as "A   B".
        helper.setText(R.id.tv_destination_item_detailPiecing, receive_province.concat("   ").concat(receive_city));
        String goods = item.getGoods();
        helper.setText(R.id.tv_goodName_item_detailPiecing, goods);
        StringBuilder packagesSB = new StringBuilder();
        List<PiecingDetailDataBean.AddressBean.PackagesBean> packages = item.getPackages();
        // Each title gets two trailing spaces, and trim below strips the last pair: titles "X" and
        // "Y" give "X  Y". An empty package list gives an empty string.
        for (int i = 0; i < packages.size(); i++) {
            PiecingDetailDataBean.AddressBean.PackagesBean packagesBean = packages.get(i);
            String title = packagesBean.getTitle();
            packagesSB.append(title).append("  ");
        }
        helper.setText(R.id.tv_goodPacks_item_detailPiecing, packagesSB.toString().trim());
        // The unit is appended to the raw text, so weight "2.5" shows as "2.5T" and volume "3" as
        // "3m³".
        helper.setText(R.id.tv_weight_item_detailPiecing, item.getWeight().concat("T"));
        helper.setText(R.id.tv_volume_item_detailPiecing, item.getVolume().concat("m³"));
        // The note is trimmed first, so a note holding only whitespace also falls back to the
        // placeholder "无".
        String other = item.getOther().trim();
        if (XStringUtils.isEmpty(other)) {
            other = "无";
        }
        helper.setText(R.id.tv_other_item_detailPiecing, other);
    }
}
