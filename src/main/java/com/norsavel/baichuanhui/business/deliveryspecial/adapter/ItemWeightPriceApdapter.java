package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendGanXianBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.widget.StrEditText;

import java.text.ParseException;
import java.util.List;

/**
 * Price rows for a new entry; text typed in a row is stored as the bean's content.
 */
public class ItemWeightPriceApdapter extends BaseAdapter<SendGanXianBean.DetailBean> {


    public ItemWeightPriceApdapter(Context mContext, List<SendGanXianBean.DetailBean> mList) {
        super(mContext, mList);
    }


    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, int position) throws ParseException {
        final SendGanXianBean.DetailBean priceBean = mList.get(position);

        String name = priceBean.getName();
        BaseViewHolder mHolder = (BaseViewHolder) holder;

        mHolder.item_goods_item.setTitle(name);
        // "T" is checked first, so a name holding both "T" and "m³" is shown per ton. A name with
        // neither shows the plain 元 that the layout gives.
        if (name.contains("T")) {
            mHolder.item_goods_item.setUnit("元/T");
        } else if (name.contains("m³")) {
            mHolder.item_goods_item.setUnit("元/m³");
        } else {
            mHolder.item_goods_item.setUnit("元");
        }

        // The field reports edits back to the bean, then shows the bean's own content, so a reused
        // holder drops the text typed for another row.
        mHolder.item_goods_item.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                mList.get(holder.getAdapterPosition()).setContent(changedText);
            }
        });
        mHolder.item_goods_item.setEdittext(priceBean.getContent());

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
