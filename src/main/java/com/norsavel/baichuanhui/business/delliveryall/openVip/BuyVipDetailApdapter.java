/*
 * Binds a list of VipInfoBean plans into rows that show the period, the price and an optional
 * bonus, and marks one row as chosen. The chosen position is kept in the static field checked.
 * setChecked changes it and then redraws every row, and showViewHolder compares it with each
 * position to pick the checkbox image and the selected state. Row clicks report the holder's
 * current position to the listener set through setOnItemClickLitener.
 */
package com.norsavel.baichuanhui.business.delliveryall.openVip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class BuyVipDetailApdapter extends BaseAdapter<VipInfoBean> {

    /**
     * Static, so every instance of this adapter shares the chosen position, and the value remains
     * after an instance is discarded. The value -1 matches no row, because positions start at 0.
     */
    public static int checked = -1;

    public BuyVipDetailApdapter(Context mContext, List<VipInfoBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        VipInfoBean priceBean = mList.get(position);
        final BaseViewHolder mHolder = (BaseViewHolder) holder;
        mHolder.tv_vip_period.setText(priceBean.getExpire() + "个月");
        mHolder.tv_vip_price.setText(priceBean.getPrice());

        // getReward() must hold a decimal integer, since Integer.parseInt throws otherwise. For
        // example, "2" shows the bonus text with 2 months, while "0" or a negative value hides the
        // view.
        int jianli = Integer.parseInt(priceBean.getReward());
        if (jianli > 0) {
            mHolder.tv_vip_reward.setVisibility(View.VISIBLE);
            mHolder.tv_vip_reward.setText("（推广期：赠送" + priceBean.getReward() + "个月） ");
        } else {
            mHolder.tv_vip_reward.setVisibility(View.GONE);
        }

        // The image and the selected state are set in both branches, because recycled holders keep
        // whatever a previous row set.
        if (checked == position) {
            mHolder.cb_item_vip_detail.setImageResource(R.drawable.xiadan_checkboxok);
            mHolder.itemView.setSelected(true);
        } else {
            mHolder.cb_item_vip_detail.setImageResource(R.drawable.xiadan_checkboxno);
            mHolder.itemView.setSelected(false);
        }

        // When a listener is set, this replaces the listener that createRecyclerViewHolder
        // attached to the same item view. getAdapterPosition is read at click time, so the
        // reported index still matches the row after later inserts or removals.
        if(mOnItemClickLitener != null){
            mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.click(mHolder.getAdapterPosition());
                }
            });

        }


    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_vip_details, parent, false);
        view.setOnClickListener(this);
        return new BaseViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds all rows, so both the previously chosen row and the newly
     * chosen row update their images.
     */
    public void setChecked(int checked) {
        BuyVipDetailApdapter.checked = checked;
        notifyDataSetChanged();
    }

    static class BaseViewHolder extends BaseRecyclerViewHolder {
        LinearLayout ll_item_vip_detail;
        ImageView cb_item_vip_detail;
        TextView tv_vip_period;
        TextView tv_vip_price;
        TextView tv_vip_reward;

        public BaseViewHolder(View view) {
            super(view);
            ll_item_vip_detail = (LinearLayout) view.findViewById(R.id.ll_item_vip_detail);
            cb_item_vip_detail = (ImageView) view.findViewById(R.id.cb_item_vip_detail);
            tv_vip_period = (TextView) view.findViewById(R.id.tv_vip_period);
            tv_vip_price = (TextView) view.findViewById(R.id.tv_vip_price);
            tv_vip_reward = (TextView) view.findViewById(R.id.tv_vip_reward);
        }

    }

    private OnItemClickListener mOnItemClickLitener;
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
