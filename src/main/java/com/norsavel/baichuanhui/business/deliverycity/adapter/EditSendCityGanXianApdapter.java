/*
 * Shows editable price rows for an existing quote. Each ListBean supplies a title, a disabled unit
 * text and three StrEditText fields, whose labels and values come from items 0, 1 and 2 of
 * getItem(). Edits are written straight back into those item objects, so after editing, the beans
 * in mList hold the user's current input. Each bound bean needs at least three entries in
 * getItem().
 */
package com.norsavel.baichuanhui.business.deliverycity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.bean.EditCityBaojiaBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.widget.StrEditText;

import java.text.ParseException;
import java.util.List;

public class EditSendCityGanXianApdapter extends BaseAdapter<EditCityBaojiaBean.ListBean> {

    Context mContext;

    public EditSendCityGanXianApdapter(Context mContext, List<EditCityBaojiaBean.ListBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        final EditCityBaojiaBean.ListBean priceBean = mList.get(position);
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        // The unit is shown for display only, so the field is disabled before its text is set.
        mHolder.item_goods_item_unit.setEnabled(false);
        mHolder.item_goods_item_unit.setText(priceBean.getDesc());
        mHolder.tv_item_goods_type.setText(priceBean.getTitle());

        // Each field reads a fixed index: the starting fare comes from item 0, the starting km
        // from item 1 and the further price from item 2, and each label uses its own getter. A
        // list with fewer than three items throws IndexOutOfBoundsException.
        mHolder.item_goods_item_starting_fare.setTitle(priceBean.getItem().get(0).getItem1());
        mHolder.item_goods_item_starting_km.setTitle(priceBean.getItem().get(1).getItem2());
        mHolder.item_goods_item_further_price.setTitle(priceBean.getItem().get(2).getItem3());
        mHolder.item_goods_item_starting_fare.setEdittext(priceBean.getItem().get(0).getStart_price());
        mHolder.item_goods_item_starting_km.setEdittext(priceBean.getItem().get(1).getStart_km());
        mHolder.item_goods_item_further_price.setEdittext(priceBean.getItem().get(2).getContinue_price());
        // The listener writes into the captured priceBean's item 0, so edits go to the bean bound
        // here and not to whatever row is at that position later.
        mHolder.item_goods_item_starting_fare.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                priceBean.getItem().get(0).setStart_price(changedText);

            }
        });
        mHolder.item_goods_item_starting_km.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                // Only the start_km field of item 1 is updated.
                priceBean.getItem().get(1).setStart_km(changedText);
            }
        });
        mHolder.item_goods_item_further_price.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                // Only the continue_price field of item 2 is updated.
                priceBean.getItem().get(2).setContinue_price(changedText);
            }
        });
    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as SendCityGanXianApdapter, so the view ids in the holder must
        // exist in that layout.
        View view = mLayoutInflater.inflate(R.layout.item_city_goods_w_p_layout, parent, false);
        return new BaseViewHolder(view);
    }


    /**
     * The fields are set in field initialisers. These run after super(view) has set itemView, so
     * the lookups find the views of the row that was just inflated.
     */
    public static class BaseViewHolder extends BaseRecyclerViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }

        TextView tv_item_goods_type = (TextView) itemView.findViewById(R.id.tv_item_goods_type);
        TextView item_goods_item_unit = (TextView) itemView.findViewById(R.id.item_goods_item_unit);
        StrEditText item_goods_item_starting_fare = (StrEditText) itemView.findViewById(R.id.item_goods_item_starting_fare);
        StrEditText item_goods_item_starting_km = (StrEditText) itemView.findViewById(R.id.item_goods_item_starting_km);
        StrEditText item_goods_item_further_price = (StrEditText) itemView.findViewById(R.id.item_goods_item_further_price);
    }
}
