/*
 * Lists money types as single-choice rows that each show one TextView. The row whose index equals
 * the static currentPosition is styled as selected. showViewHolder sets both the text color and a
 * trailing check drawable from that index before setting the name. Rows use their own layout and
 * send their clicks and long clicks to this adapter.
 */
package com.norsavel.baichuanhui.common.utils.popu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class ChooseMoneyTypeAdapter extends BaseAdapter<MoneyTypeBean> {
    /**
     * Selected index, with -1 for none. It is static, so all instances share it, and it lasts
     * until code elsewhere resets it.
     */
    public static int currentPosition = -1;
    private OnButtonClickListenr onButtonClickListenr;

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    public interface OnButtonClickListenr {
        public void OnButtonClick(int position);
    }


    public ChooseMoneyTypeAdapter(Context mContext, List<MoneyTypeBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        final MoneyTypeBean moneyTypeBean = mList.get(position);
        if (currentPosition == position) {
            // The selected row gets an accent text color and a check drawable in the third (right)
            // slot of setCompoundDrawablesWithIntrinsicBounds.
            mHolder.tv_nianji.setTextColor(mContext.getResources().getColor(R.color.color_00a0c0));
            mHolder.tv_nianji.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.xiadan_checkboxok, 0);
        } else {
            // Passing 0 for every slot removes the drawables, and resetting the color matters too,
            // because a recycled holder may have been the selected row.
            mHolder.tv_nianji.setTextColor(mContext.getResources().getColor(R.color.color_66));
            mHolder.tv_nianji.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        mHolder.tv_nianji.setText(moneyTypeBean.getName());
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // This row layout differs from the other pickers and holds only tv_nianji, which carries
        // both the text and the check mark.
        View view = mLayoutInflater.inflate(R.layout.item_choose_money_type, parent, false);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return new BaseViewHolder(view);
    }

    public class BaseViewHolder extends BaseRecyclerViewHolder {
        private TextView tv_nianji;

        public BaseViewHolder(View itemView) {
            super(itemView);
            tv_nianji = (TextView) itemView.findViewById(R.id.tv_nianji);
        }
    }
}
