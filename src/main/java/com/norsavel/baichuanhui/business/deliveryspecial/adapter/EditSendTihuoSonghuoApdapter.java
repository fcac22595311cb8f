/*
 * Binds one editable price row per entry. Each row shows the entry's title above a StrEditText
 * that carries the description as its title, the detail id as its tag and the price as its text.
 * Edits go back into the list with setPrice, on the entry found by the holder's position at the
 * moment the text changes. An onGetTagListener can be stored through setOnShareClickListener.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.EditSendSongTiBean;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.widget.StrEditText;

import java.text.ParseException;
import java.util.List;

public class EditSendTihuoSonghuoApdapter extends BaseAdapter<EditSendSongTiBean.ListBean> {
    private onGetTagListener onGetTagListener;


    public EditSendTihuoSonghuoApdapter(Context mContext, List<EditSendSongTiBean.ListBean> mList) {
        super(mContext, mList);

    }


    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, int position) throws ParseException {
        final EditSendSongTiBean.ListBean priceBean = mList.get(position);

        BaseViewHolder mHolder = (BaseViewHolder) holder;

        mHolder.tv_item_cars_type.setText(priceBean.getTitle());
        mHolder.item_cars_price.setTitle(priceBean.getDesc());
        // The detail id is set as the field's tag, so the entry's id stays attached to the view
        // that shows its price.
        mHolder.item_cars_price.setMyTag(priceBean.getDetail_id());
        mHolder.item_cars_price.setEdittext(priceBean.getPrice());

        mHolder.item_cars_price.setOnEditChangedListener(new StrEditText.OnEditChangedListener() {
            @Override
            public void onEditChanged(String changedText) {
                // getAdapterPosition() is read when the text changes, not at bind time. The price
                // therefore lands in the entry the holder shows at that moment, even if rows moved
                // after the bind.
                mList.get(holder.getAdapterPosition()).setPrice(changedText);
            }
        });


    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_cars_w_p_layout, parent, false);
        return new BaseViewHolder(view);
    }

    public interface onGetTagListener {
        void getTag(String tag);
    }

    /**
     * Only stores the given listener in the onGetTagListener field. Its getTag method takes a
     * String tag.
     */
    public void setOnShareClickListener(onGetTagListener onGetTagListener) {
        this.onGetTagListener = onGetTagListener;
    }


    public static class BaseViewHolder extends BaseRecyclerViewHolder {
        StrEditText item_cars_price;
        TextView tv_item_cars_type;
        TextView tv_str_tag;

        public BaseViewHolder(View view) {
            super(view);
            tv_item_cars_type = (TextView) view.findViewById(R.id.tv_item_cars_type);
            tv_str_tag = (TextView) view.findViewById(R.id.tv_str_tag);
            item_cars_price = (StrEditText) view.findViewById(R.id.item_cars_price);
        }
    }
}
