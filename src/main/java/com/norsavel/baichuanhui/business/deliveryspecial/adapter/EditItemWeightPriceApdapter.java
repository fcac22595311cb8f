/*
 * Binds one editable price row per band of a group: each row's StrEditText shows the band's
 * description as title, its price as text and a unit chosen from the description. Every edit is
 * written back into the bound bean with setPrice, so the beans carry the typed prices. Both group
 * adapters in this package create one of these for each group's inner list.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendGanXianBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.widget.StrEditText;

import java.text.ParseException;
import java.util.List;

public class EditItemWeightPriceApdapter extends BaseAdapter<EditSendGanXianBean.ListBeanX.ListBean> {


    public EditItemWeightPriceApdapter(Context mContext, List<EditSendGanXianBean.ListBeanX.ListBean> mList) {
        super(mContext, mList);
    }


    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, int position) throws ParseException {
        final EditSendGanXianBean.ListBeanX.ListBean priceBean = mList.get(position);

        BaseViewHolder mHolder = (BaseViewHolder) holder;
        mHolder.item_goods_item.setTitle(priceBean.getDesc());
        mHolder.item_goods_item.setEdittext(priceBean.getPrice());
        // contains is called on getDesc(), so a null description throws here. Any description
        // holding an uppercase T, such as "0-5T", gets 元/T. Every other one, such as "5m³", gets
        // 元/m³.
        if (priceBean.getDesc().contains("T")) {
            mHolder.item_goods_item.setUnit("元/T");
        } else {
            mHolder.item_goods_item.setUnit("元/m³");
        }

        // The listener holds the bean fetched at this bind, so an edit goes to that bean. Each
        // bind sets a new listener for the row being bound.
        mHolder.item_goods_item.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                priceBean.setPrice(changedText);
            }
        });


    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_goods_w_p_detail_item, parent, false);
        return new BaseViewHolder(view);
    }


    static class BaseViewHolder extends BaseRecyclerViewHolder {
        StrEditText item_goods_item;

        public BaseViewHolder(View view) {
            super(view);
            item_goods_item = (StrEditText) view.findViewById(R.id.item_goods_item);
        }
    }
}
