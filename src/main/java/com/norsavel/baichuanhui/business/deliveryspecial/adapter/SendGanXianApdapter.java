/*
 * Lists trunk-line price groups. Each row shows a group title above a nested vertical list of that
 * group's weight and price entries, and that nested list is rendered by ItemWeightPriceApdapter.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.SendGanXianBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class SendGanXianApdapter extends BaseAdapter<SendGanXianBean> {

    public SendGanXianApdapter(Context mContext, List<SendGanXianBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        SendGanXianBean priceBean = mList.get(position);
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        mHolder.tv_item_goods_type.setText(priceBean.getTitle());
        // Every bind gives the nested RecyclerView a new layout manager and a new adapter built
        // from this row's detail list, so a reused holder never shows the previous row's entries.
        mHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mHolder.mRecyclerView.setAdapter(new ItemWeightPriceApdapter(mContext, priceBean.getDetail()));
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_goods_w_p_layout, parent, false);
        return new BaseViewHolder(view);
    }

    static class BaseViewHolder extends BaseRecyclerViewHolder {
        TextView tv_item_goods_type;
        RecyclerView mRecyclerView;

        public BaseViewHolder(View view) {
            super(view);
            tv_item_goods_type = (TextView) view.findViewById(R.id.tv_item_goods_type);
            // This is the nested list that holds the per-weight price rows for the group.
            mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_item_goods_W_p);
        }
    }
}
