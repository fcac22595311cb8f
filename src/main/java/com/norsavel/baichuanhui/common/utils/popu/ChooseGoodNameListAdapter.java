/*
 * Renders goods names as single-choice picker rows, each with a plain title and a check icon. The
 * row whose index equals the static currentPosition is shown as checked. Rows come from the shared
 * picker layout, and their clicks and long clicks go to this adapter through BaseAdapter.
 * showViewHolder reads each row's data from mList by position.
 */
package com.norsavel.baichuanhui.common.utils.popu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class ChooseGoodNameListAdapter extends BaseAdapter<OrderGoodsNameListBean.GoodNameBean> {


    /**
     * Checked row index, with -1 for none. It is static, so all instances of this adapter share
     * one selection, which lasts until code elsewhere changes it.
     */
    public static int currentPosition = -1;
    private OnButtonClickListener onButtonClickListener;

    public ChooseGoodNameListAdapter(Context mContext, List<OrderGoodsNameListBean.GoodNameBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        final OrderGoodsNameListBean.GoodNameBean goodNameBean = mList.get(position);
        String title = goodNameBean.getTitle();
        // Unlike the car-type list, the title is set as plain text, so any markup in it is shown
        // literally.
        mHolder.tv_title.setText(title);
        // Setting the image in both branches clears a stale checkmark from a recycled holder.
        if (currentPosition == position) {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxok);
        } else {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxno);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_string_piker, parent, false);
        // Row clicks go to the adapter itself, which BaseAdapter must make a click and long-click
        // listener.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }


    public class BaseViewHolder extends BaseRecyclerViewHolder {
        TextView tv_title;
        ImageView iv_check;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        public void OnButtonClick(int position);
    }
}
