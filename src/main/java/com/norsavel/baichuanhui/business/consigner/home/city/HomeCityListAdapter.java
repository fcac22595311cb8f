/*
 * Binds each city quote entry into a list row: the company name, starting price, starting distance
 * and continuing price go into their text views, and the row background alternates by position.
 */
package com.norsavel.baichuanhui.business.consigner.home.city;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.specials.city.SpecialsCityListBean;

import java.util.List;

public class HomeCityListAdapter extends BaseQuickAdapter<SpecialsCityListBean, BaseViewHolder> {


    public HomeCityListAdapter(int layoutResId, @Nullable List<SpecialsCityListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialsCityListBean homeCompanyOfferListBean) {
        int position = helper.getPosition();

        // Odd positions (1, 3, 5…) get color_2f303e and even ones (0, 2, 4…) get color_242531,
        // giving striped rows; the colour is set on every bind because a recycled view keeps the
        // previous row's background.
        if(position % 2 == 1){
            helper.setBackgroundColor(R.id.ll_root_item_special_home,mContext.getResources().getColor(R.color.color_2f303e));
        } else{
            helper.setBackgroundColor(R.id.ll_root_item_special_home,mContext.getResources().getColor(R.color.color_242531));
        }

        helper.setText(R.id.tv_companyName_item_home,homeCompanyOfferListBean.getCompany_name());



        helper.setText(R.id.tv_item1Price_item_home,homeCompanyOfferListBean.getStart_price());
        helper.setText(R.id.tv_item2Price_item_home,homeCompanyOfferListBean.getStart_km());
        helper.setText(R.id.tv_item3Price_item_home,homeCompanyOfferListBean.getContinue_price());

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
