/*
 * Shows goods packages as multi-select rows. The selected beans are kept in mGoodPackageBeans, not
 * in a position index, and a tap on a row's rl_root adds or removes its bean. After each tap every
 * row is redrawn, so each check icon reflects whether its bean is in the list. Callers read the
 * current selection through getPacks.
 */
package com.norsavel.baichuanhui.common.utils.popu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.order.OrderGoodsNameListBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ChooseGoodPackListAdapter extends BaseAdapter<OrderGoodsNameListBean.GoodPackageBean> {


    private OnButtonClickListener onButtonClickListener;
    /**
     * Selected packages in the order they were tapped. contains and remove rely on the bean's
     * equals. The list is separate from mList and lives as long as this adapter.
     */
    private ArrayList<OrderGoodsNameListBean.GoodPackageBean> mGoodPackageBeans = new ArrayList<>();

    public ChooseGoodPackListAdapter(Context mContext, List<OrderGoodsNameListBean.GoodPackageBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        final OrderGoodsNameListBean.GoodPackageBean goodPackageBean = mList.get(position);
        String title = goodPackageBean.getTitle();
        mHolder.tv_title.setText(title);
        // Toggle this package in the selection and refresh the checkmarks
        mHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on a selected package removes it, and a first tap appends it, so no
                // bean is added twice by tapping.
                if (mGoodPackageBeans.contains(goodPackageBean)){
                    mGoodPackageBeans.remove(goodPackageBean);
                }else{
                    mGoodPackageBeans.add(goodPackageBean);
                }
                // Rebinds all rows, which re-runs the contains check below and updates every
                // checkmark.
                notifyDataSetChanged();
            }
        });
        // Both branches set the image so a recycled row never keeps the previous bean's state.
        if (mGoodPackageBeans.contains(goodPackageBean)) {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxok);
        } else {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxno);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_string_piker, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    /**
     * Returns the field itself, not a copy. Later taps change what a caller already holds, and the
     * caller's edits show up after the next redraw.
     */
    public ArrayList<OrderGoodsNameListBean.GoodPackageBean> getPacks() {
        return  mGoodPackageBeans;
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {
        TextView tv_title;
        ImageView iv_check;
        RelativeLayout rl_root;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            // Clicks on this inner layout toggle the selection, separately from the row view's
            // listener set in createRecyclerViewHolder.
            rl_root = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        public void OnButtonClick(int position);
    }
}
