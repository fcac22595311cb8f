/*
 * Shows input rows for a new quote. Each CitySendGanXianBean supplies a title, a unit description
 * and three field labels, and its item1, item2 and item3 content fields store what the user types.
 * Listeners write edits back into mList by position. The stored contents are then put into the
 * fields, so a row scrolled away and back shows its earlier input again.
 */
package com.norsavel.baichuanhui.business.deliverycity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.bean.CitySendGanXianBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.widget.StrEditText;

import java.text.ParseException;
import java.util.List;

public class SendCityGanXianApdapter extends BaseAdapter<CitySendGanXianBean> {
    public SendCityGanXianApdapter(Context mContext, List<CitySendGanXianBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        // The unit field is for display only and is disabled on every bind.
        mHolder.item_goods_item_unit.setEnabled(false);
        mHolder.tv_item_goods_type.setText(mList.get(position).getTitle());
        mHolder.item_goods_item_unit.setText(mList.get(position).getDesc());
        // The labels come from item1, item2 and item3; the typed values are kept separately in the
        // matching content fields.
        mHolder.item_goods_item_starting_fare.setTitle(mList.get(position).getItem1());
        mHolder.item_goods_item_starting_km.setTitle(mList.get(position).getItem2());
        mHolder.item_goods_item_further_price.setTitle(mList.get(position).getItem3());

        // The bean is looked up with mList.get(position) when the edit happens, using the position
        // captured at this bind.
        mHolder.item_goods_item_starting_fare.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                mList.get(position).setItem1Content(changedText);
            }
        });
        mHolder.item_goods_item_starting_km.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                // The typed text is stored in item2Content, which the starting km field reads back
                // below.
                mList.get(position).setItem2Content(changedText);
            }
        });
        mHolder.item_goods_item_further_price.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                mList.get(position).setItem3Content(changedText);
            }
        });
        // Restores the saved input from the bean so a recycled holder does not show another row's
        // text. This runs after the three listeners have been attached.
        mHolder.item_goods_item_starting_fare.setEdittext(mList.get(position).getItem1Content());
        mHolder.item_goods_item_starting_km.setEdittext(mList.get(position).getItem2Content());
        mHolder.item_goods_item_further_price.setEdittext(mList.get(position).getItem3Content());

    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // Shares its row layout with EditSendCityGanXianApdapter; only how the fields are filled
        // and saved differs.
        View view = mLayoutInflater.inflate(R.layout.item_city_goods_w_p_layout, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * The fields are set in field initialisers, which run after super(view) has set itemView, so
     * each lookup searches the inflated row.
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
