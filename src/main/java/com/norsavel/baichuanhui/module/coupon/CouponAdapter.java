/*
 * Binds coupon rows in a RecyclerView list. Each row is inflated from item_coupons, its views are
 * looked up once in BaseViewHolder, and showViewHolder reads the row's status to decide what
 * shows. handleStatus maps the status strings "1" to "5" to one visible action label, a shop-wide
 * tag shown for "1" to "3" and hidden for "4" and "5", and a price and title color set by showGray
 * or showColor. The adapter uses mList, mContext and mLayoutInflater from BaseAdapter and
 * registers itself as the click and long-click listener of each row view. A button listener can be
 * stored through setOnButtonClickListenr.
 */
package com.norsavel.baichuanhui.module.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import java.text.ParseException;
import java.util.List;

public class CouponAdapter extends BaseAdapter<CouponBean> {

    public CouponAdapter(Context mContext, List<CouponBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        // The cast holds because createRecyclerViewHolder in this adapter returns a BaseViewHolder
        // for every row.
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        // Status comes from the row's CouponBean.
        String finalStatus = mList.get(position).getStatus();
        handleStatus(mHolder, finalStatus);
    }

    /**
     * 根据状态不同，展示不同需要显示的控件
     *
     * @param mHolder
     * @param finalStatus
     */
    private void handleStatus(BaseViewHolder mHolder, String finalStatus) {
        // The status must not be null, since equals is called on it and a null status throws
        // NullPointerException. A value other than "1" to "5" matches no branch, so a recycled
        // holder keeps the visibility and colors set for its previous row.
        if (finalStatus.equals("1")) {
            // Status "1" shows the shop tag, colored text and only the use label; for example, a
            // row with status "1" shows stv_use_coupon and hides the other four labels.
            mHolder.tv_shop_coupon.setVisibility(View.VISIBLE);
            showColor(mHolder);
            // Each branch sets all five labels, so no label stays visible from the row this holder
            // showed before.
            mHolder.stv_use_coupon.setVisibility(View.VISIBLE);
            mHolder.stv_used_coupon.setVisibility(View.GONE);
            mHolder.stv_get_coupon.setVisibility(View.GONE);
            mHolder.stv_overdue_coupon.setVisibility(View.GONE);
            mHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (finalStatus.equals("2")) {
            // Status "2" shows the used label with gray text.
            mHolder.tv_shop_coupon.setVisibility(View.VISIBLE);
            showGray(mHolder);
            mHolder.stv_use_coupon.setVisibility(View.GONE);
            mHolder.stv_used_coupon.setVisibility(View.VISIBLE);
            mHolder.stv_get_coupon.setVisibility(View.GONE);
            mHolder.stv_overdue_coupon.setVisibility(View.GONE);
            mHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (finalStatus.equals("3")) {
            // Status "3" shows the overdue label, also with gray text.
            mHolder.tv_shop_coupon.setVisibility(View.VISIBLE);
            showGray(mHolder);
            mHolder.stv_use_coupon.setVisibility(View.GONE);
            mHolder.stv_used_coupon.setVisibility(View.GONE);
            mHolder.stv_get_coupon.setVisibility(View.GONE);
            mHolder.stv_overdue_coupon.setVisibility(View.VISIBLE);
            mHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (finalStatus.equals("4")) {
            // Status "4" hides the shop tag and shows the get label in color.
            mHolder.tv_shop_coupon.setVisibility(View.GONE);
            showColor(mHolder);
            mHolder.stv_use_coupon.setVisibility(View.GONE);
            mHolder.stv_used_coupon.setVisibility(View.GONE);
            mHolder.stv_get_coupon.setVisibility(View.VISIBLE);
            mHolder.stv_overdue_coupon.setVisibility(View.GONE);
            mHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (finalStatus.equals("5")) {
            // Status "5" is laid out like "4" but shows the got label instead.
            mHolder.tv_shop_coupon.setVisibility(View.GONE);
            showColor(mHolder);
            mHolder.stv_use_coupon.setVisibility(View.GONE);
            mHolder.stv_used_coupon.setVisibility(View.GONE);
            mHolder.stv_get_coupon.setVisibility(View.GONE);
            mHolder.stv_overdue_coupon.setVisibility(View.GONE);
            mHolder.stv_got_coupon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 灰色：已使用、已失效
     */
    public void showGray(BaseViewHolder mHolder) {
        // Both text views switch to color_99 through the adapter's Context, and they stay gray
        // until showColor runs for a later colored status.
        mHolder.tv_price_coupon.setTextColor(mContext.getResources().getColor(R.color.color_99));//金额
        mHolder.tv_title_coupon.setTextColor(mContext.getResources().getColor(R.color.color_99));//标题
    }

    /**
     * 彩色：使用、领取、已领取
     */
    public void showColor(BaseViewHolder mHolder) {
        // Price takes colorPrimary and title takes color_black, overriding any gray left on a
        // recycled holder.
        mHolder.tv_price_coupon.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));//金额
        mHolder.tv_title_coupon.setTextColor(mContext.getResources().getColor(R.color.color_black));//标题
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot set to false lets the RecyclerView attach the row itself
        // while the parent still supplies the layout params.
        View view = mLayoutInflater.inflate(R.layout.item_coupons, parent, false);
        // Row clicks and long clicks go to the adapter itself, whose handlers come from
        // BaseAdapter.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    /**
     * Finds each row view once, when the holder is created, so binding a row only changes
     * visibility and colors.
     */
    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_shop_coupon;//全店铺使用
        private TextView tv_price_coupon;//金额
        private TextView tv_full_coupon;//满可使用
        private TextView tv_title_coupon;//标题
        private TextView tv_time_coupon;//有效期
        private SuperTextView stv_get_coupon;//领取
        private SuperTextView stv_use_coupon;//使用
        private SuperTextView stv_overdue_coupon;//已失效
        private SuperTextView stv_used_coupon;//已使用
        private SuperTextView stv_got_coupon;//已领取
        private TextView tv_limit_coupon;//使用限制
        public BaseViewHolder(View itemView) {
            super(itemView);
            tv_shop_coupon = (TextView) itemView.findViewById(R.id.tv_shop_coupon);
            tv_price_coupon = (TextView) itemView.findViewById(R.id.tv_price_coupon);
            tv_full_coupon = (TextView) itemView.findViewById(R.id.tv_full_coupon);
            tv_title_coupon = (TextView) itemView.findViewById(R.id.tv_title_coupon);
            tv_time_coupon = (TextView) itemView.findViewById(R.id.tv_time_coupon);

            stv_get_coupon = (SuperTextView) itemView.findViewById(R.id.stv_get_coupon);
            stv_use_coupon = (SuperTextView) itemView.findViewById(R.id.stv_use_coupon);
            stv_overdue_coupon = (SuperTextView) itemView.findViewById(R.id.stv_overdue_coupon);
            stv_used_coupon = (SuperTextView) itemView.findViewById(R.id.stv_used_coupon);
            stv_got_coupon = (SuperTextView) itemView.findViewById(R.id.stv_got_coupon);
            tv_limit_coupon = (TextView) itemView.findViewById(R.id.tv_limit_coupon);
        }
    }

    /**
     * 自定义控件点击事件
     */
    public interface OnButtonClickListenr {
        void OnButtonClick(int event);
    }

    private OnButtonClickListenr onButtonClickListenr;

    /**
     * Holds a single listener, and a later call replaces the earlier one.
     */
    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }
}
