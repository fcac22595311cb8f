/*
 * Shows a list of plain strings as single-choice picker rows, each with a text label and a check
 * icon. A row is checked when its index equals the static currentPosition. Rows come from the
 * shared picker layout and pass their clicks and long clicks to this adapter. showViewHolder binds
 * the text and icon from mList for each position.
 */
package com.norsavel.baichuanhui.common.utils.popu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;

import java.text.ParseException;
import java.util.List;

public class ChooseListNormalAdapter extends BaseAdapter<String> {


    /**
     * Selected row index, -1 for none. As a static field it is shared across instances and holds
     * its value until code elsewhere assigns it.
     */
    public static int currentPosition = -1;
    private OnButtonClickListener onButtonClickListener;

    public ChooseListNormalAdapter(Context mContext, List<String> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        String bean = mList.get(position);
        // The string is shown as is; a null element shows an empty label.
        mHolder.tv_title.setText(bean);
        // Both branches set the image because a recycled holder would otherwise keep its old
        // checkmark.
        if (currentPosition == position) {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxok);
        } else {
            mHolder.iv_check.setImageResource(R.drawable.xiadan_checkboxno);
        }
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_string_piker, parent, false);
        // This adapter is the click target for the whole row, so BaseAdapter must make it a click
        // and long-click listener.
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
