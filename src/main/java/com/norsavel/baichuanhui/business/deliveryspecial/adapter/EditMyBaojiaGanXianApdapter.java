/*
 * Shows a two-level price list. Each outer row is a group with a title above an inner RecyclerView
 * of its bands, whose prices are edited through EditItemWeightPriceApdapter. Binding an outer row
 * gives its inner RecyclerView a fresh LinearLayoutManager and a fresh inner adapter over that
 * group's getList(). A reused outer holder therefore shows the new group's bands, not the ones it
 * held before.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendGanXianBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class EditMyBaojiaGanXianApdapter extends BaseAdapter<EditSendGanXianBean.ListBeanX> {

    public EditMyBaojiaGanXianApdapter(Context mContext, List<EditSendGanXianBean.ListBeanX> mList) {
        super(mContext, mList);
    }


    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, final int position) throws ParseException {

        BaseViewHolder mHolder = (BaseViewHolder) holder;

        mHolder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Reads the bind position parameter for both the inner
        // list and the title.
        List<EditSendGanXianBean.ListBeanX.ListBean> mSecondDetailBean = mList.get(position).getList();
        // The inner adapter sets typed prices on this group's ListBean objects, so the edits are
        // held in the beans this list supplies rather than in the views.
        mHolder.mRecyclerView.setAdapter(new EditItemWeightPriceApdapter(mContext, mSecondDetailBean));
        mHolder.tv_item_goods_type.setText(mList.get(position).getTitle());

    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_goods_w_p_layout, parent, false);
        return new BaseViewHolder(view);
    }


    /**
     * Both fields are looked up by id in item_goods_w_p_layout. rv_item_goods_W_p is the nested
     * list that each bind refills.
     */
    static class BaseViewHolder extends BaseRecyclerViewHolder {
        TextView tv_item_goods_type;
        RecyclerView mRecyclerView;

        public BaseViewHolder(View view) {
            super(view);
            tv_item_goods_type = (TextView) itemView.findViewById(R.id.tv_item_goods_type);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_item_goods_W_p);
        }
    }
}
