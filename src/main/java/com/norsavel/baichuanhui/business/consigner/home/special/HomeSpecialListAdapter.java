/*
 * Binds each HomeCompanyOfferListBean to one list row. The row gets a background color chosen by
 * position parity, so adjacent rows alternate. It also gets five texts from the bean: company
 * name, receiving city and three prices. BaseQuickAdapter calls convert once per visible row, with
 * the shared data list handed to the constructor.
 */
package com.norsavel.baichuanhui.business.consigner.home.special;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.all.HomeCompanyOfferListBean;

import java.util.List;

public class HomeSpecialListAdapter extends BaseQuickAdapter<HomeCompanyOfferListBean,BaseViewHolder> {
    public HomeSpecialListAdapter(int layoutResId, @Nullable List<HomeCompanyOfferListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeCompanyOfferListBean homeCompanyOfferListBean) {
        // This position is read from the holder at bind time, not taken from the bean, so the
        // striping follows where the row sits.
        int position = helper.getPosition();
        //判断是否是奇数偶数，进行条目设置背景色
        if (position%2 == 1){
            helper.setBackgroundColor(R.id.ll_root_item_special_home,mContext.getResources().getColor(R.color.color_2f303e));
        }else {
            helper.setBackgroundColor(R.id.ll_root_item_special_home,mContext.getResources().getColor(R.color.color_242531));
        }
        //刷新text数据
        helper.setText(R.id.tv_companyName_item_home,homeCompanyOfferListBean.getCompany_name());
        helper.setText(R.id.tv_destination_item_home,homeCompanyOfferListBean.getReceive_city());
        helper.setText(R.id.tv_item1Price_item_home,homeCompanyOfferListBean.getItem1_price());
        helper.setText(R.id.tv_item2Price_item_home,homeCompanyOfferListBean.getItem2_price());
        helper.setText(R.id.tv_item3Price_item_home,homeCompanyOfferListBean.getItem3_price());

    }
}
