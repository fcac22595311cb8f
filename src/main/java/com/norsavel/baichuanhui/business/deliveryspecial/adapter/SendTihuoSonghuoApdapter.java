/*
 * Lists vehicle types for pickup and delivery, with an editable price for each. Every row shows
 * the type title and a StrEditText labelled with the type's description and tagged with its
 * category id. Edits are written straight back into the matching CarsTypePriceBean in mList, so
 * the caller can read the prices from that list afterwards.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.CarsTypePriceBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.widget.StrEditText;

import java.text.ParseException;
import java.util.List;

public class SendTihuoSonghuoApdapter extends BaseAdapter<CarsTypePriceBean> {
    private onGetTagListener onGetTagListener;

    public SendTihuoSonghuoApdapter(Context mContext, List<CarsTypePriceBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        CarsTypePriceBean priceBean = mList.get(position);
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        mHolder.tv_item_cars_type.setText(priceBean.getTitle());

        mHolder.item_cars_price.setTitle(priceBean.getDesc());
        // Tags the field with the category id so the field carries the vehicle type it belongs to.
        mHolder.item_cars_price.setMyTag(priceBean.getCategory_id());
        mHolder.item_cars_price.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                // This uses the holder's current adapter position, not the position captured at
                // bind time, so a typed price goes to the bean the row shows now even if rows have
                // moved since binding.
                mList.get(holder.getAdapterPosition()).setPrice(changedText);
            }
        });
        // Shows the bean's own price, so a reused holder drops the text typed for another type.
        mHolder.item_cars_price.setEdittext(priceBean.getPrice());
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_cars_w_p_layout, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * This stores the callback in onGetTagListener. The shown code calls no method on it.
     */
    public void setOnShareClickListener(onGetTagListener onGetTagListener) {
        this.onGetTagListener = onGetTagListener;
    }

    public static class BaseViewHolder extends BaseRecyclerViewHolder {
        TextView tv_item_cars_type, tv_str_tag;
        StrEditText item_cars_price;

        public BaseViewHolder(View view) {
            super(view);
            tv_item_cars_type = (TextView) view.findViewById(R.id.tv_item_cars_type);
            tv_str_tag = (TextView) view.findViewById(R.id.tv_str_tag);
            item_cars_price = (StrEditText) view.findViewById(R.id.item_cars_price);
        }
    }

    public interface onGetTagListener {
        void getTag(String tag);
    }
}
