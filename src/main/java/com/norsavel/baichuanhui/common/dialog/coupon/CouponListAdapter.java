/*
 * Binds CouponListBean rows into the item_coupons layout: price, spending threshold, expiry time,
 * category name and one of five status buttons. handleStatus keeps exactly one button visible for
 * each known status code. The bind step maps mc_status 0 to the get button and any other value to
 * the got button. Taps on the get button are forwarded, with the coupon id and row position, to an
 * optional GetCouponClickListener.
 */
package com.norsavel.baichuanhui.common.dialog.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import java.text.ParseException;
import java.util.List;

public class CouponListAdapter extends BaseAdapter<CouponListBean> {

    public CouponListAdapter(Context mContext, List<CouponListBean> mList) {
        super(mContext, mList);
    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.item_coupons, parent, false);
        // Row clicks and long clicks go to the adapter itself as listener. The get button has its
        // own listener, set in showViewHolder.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        ViewHolder viewHolder = (ViewHolder) holder;
        final CouponListBean couponBean = mList.get(position);
        viewHolder.tv_price_coupon.setText(couponBean.getMinus_money());
        // full_money is wrapped into the threshold phrase; for example "100" becomes 满100元可用. A
        // null value gives 满元可用, since the getter returns "".
        viewHolder.tv_full_coupon.setText("满" + couponBean.getFull_money() + "元可用");
        viewHolder.tv_time_coupon.setText(couponBean.getFailure_time());
        final String id = couponBean.getId();
        // A null or empty category name falls back to the 通用分类 label.
        if (XStringUtils.isEmpty(couponBean.getCategory_name())) {
            viewHolder.tv_limit_coupon.setText("通用分类");
        } else {
            viewHolder.tv_limit_coupon.setText(couponBean.getCategory_name());
        }

        // 0 maps to "4", which shows only the get button. Any other value, for example 1 or -1,
        // maps to "5", which shows only the got button. Both branches set every button's
        // visibility, so a recycled holder never keeps the previous row's state.
        if (couponBean.getMc_status() == 0) {
            handleStatus(viewHolder, "4");
        } else {
            handleStatus(viewHolder, "5");
        }

        // id and position are captured when the row is bound. The listener is replaced on every
        // bind, so a recycled view reports the row it now shows.
        viewHolder.stv_get_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCouponClickListener != null) {
                    getCouponClickListener.getCouponClick(id, position);
                }
            }
        });
    }

    /**
     * Optional; when it is null, taps on the get button do nothing.
     */
    private GetCouponClickListener getCouponClickListener;

    public void setGetCouponClickLisitener(GetCouponClickListener getCouponClickLisitener) {
        this.getCouponClickListener = getCouponClickLisitener;
    }

    public interface GetCouponClickListener {
        void getCouponClick(String id, int position);
    }

    /**
     * Looks up the four text views and five status buttons once per inflated row, so binding does
     * not repeat the findViewById calls.
     */
    public class ViewHolder extends BaseRecyclerViewHolder {

        TextView tv_price_coupon, tv_full_coupon, tv_limit_coupon, tv_time_coupon;
        SuperTextView stv_use_coupon, stv_used_coupon, stv_overdue_coupon, stv_get_coupon, stv_got_coupon;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_price_coupon = (TextView) itemView.findViewById(R.id.tv_price_coupon);
            tv_full_coupon = (TextView) itemView.findViewById(R.id.tv_full_coupon);
            tv_limit_coupon = (TextView) itemView.findViewById(R.id.tv_limit_coupon);
            tv_time_coupon = (TextView) itemView.findViewById(R.id.tv_time_coupon);
            stv_use_coupon = (SuperTextView) itemView.findViewById(R.id.stv_use_coupon);
            stv_used_coupon = (SuperTextView) itemView.findViewById(R.id.stv_used_coupon);
            stv_overdue_coupon = (SuperTextView) itemView.findViewById(R.id.stv_overdue_coupon);
            stv_get_coupon = (SuperTextView) itemView.findViewById(R.id.stv_get_coupon);
            stv_got_coupon = (SuperTextView) itemView.findViewById(R.id.stv_got_coupon);
        }
    }

    // 根据状态只显示对应的按钮
    private void handleStatus(ViewHolder viewHolder, String status) {
        // Codes "1" to "5" show the use, used, overdue, get and got buttons respectively. Any
        // other code leaves the visibilities unchanged. Only "4" and "5" are passed in from
        // showViewHolder.
        if (status.equals("1")) {
            viewHolder.stv_use_coupon.setVisibility(View.VISIBLE);
            viewHolder.stv_used_coupon.setVisibility(View.GONE);
            viewHolder.stv_get_coupon.setVisibility(View.GONE);
            viewHolder.stv_overdue_coupon.setVisibility(View.GONE);
            viewHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            viewHolder.stv_use_coupon.setVisibility(View.GONE);
            viewHolder.stv_used_coupon.setVisibility(View.VISIBLE);
            viewHolder.stv_get_coupon.setVisibility(View.GONE);
            viewHolder.stv_overdue_coupon.setVisibility(View.GONE);
            viewHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (status.equals("3")) {
            viewHolder.stv_use_coupon.setVisibility(View.GONE);
            viewHolder.stv_used_coupon.setVisibility(View.GONE);
            viewHolder.stv_get_coupon.setVisibility(View.GONE);
            viewHolder.stv_overdue_coupon.setVisibility(View.VISIBLE);
            viewHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (status.equals("4")) {
            viewHolder.stv_use_coupon.setVisibility(View.GONE);
            viewHolder.stv_used_coupon.setVisibility(View.GONE);
            viewHolder.stv_get_coupon.setVisibility(View.VISIBLE);
            viewHolder.stv_overdue_coupon.setVisibility(View.GONE);
            viewHolder.stv_got_coupon.setVisibility(View.GONE);
        } else if (status.equals("5")) {
            viewHolder.stv_use_coupon.setVisibility(View.GONE);
            viewHolder.stv_used_coupon.setVisibility(View.GONE);
            viewHolder.stv_get_coupon.setVisibility(View.GONE);
            viewHolder.stv_overdue_coupon.setVisibility(View.GONE);
            viewHolder.stv_got_coupon.setVisibility(View.VISIBLE);
        }
    }

}
