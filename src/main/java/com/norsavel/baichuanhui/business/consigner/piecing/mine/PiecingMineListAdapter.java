/*
 * Binds each PiecingMineListBean to one row of the user's piecing list, showing the order number,
 * the departure city, the destination cities and the start–end time. Selection state lives in the
 * beans, not in the adapter. A tap on the select area flips the bean's flag, rebinds the whole
 * list and then tells the optional listener. The checkbox image is redrawn from the flag on every
 * bind. The edit and detail buttons read the row's id at tap time and open the matching activity.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.mine;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.piecing.publish.PiecingEditActivity;

import java.util.List;

public class PiecingMineListAdapter extends BaseQuickAdapter<PiecingMineListBean, BaseViewHolder> {
    /**
     * 条目选中 回调
     */
    public interface OnItemSelectListener {
        /**
         * Called with no arguments after every toggle, once the list has been rebound, so the
         * listener must read selection from the beans itself.
         */
        void itemSelect();
    }

    /**
     * Null until setItemSelectListener is called; toggling still works without it.
     */
    private OnItemSelectListener onItemSelectListener;

    public PiecingMineListAdapter(int layoutResId, @Nullable List<PiecingMineListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PiecingMineListBean item) {

        helper.setText(R.id.tv_orderSn_myPiecing, "订单编号：".concat(item.getSn()));
        helper.setText(R.id.tv_startPlace_myPiecing, item.getDeliver_city());

        //目的地城市 处理拼接
        List<PiecingMineListBean.AddressBean> address = item.getAddress();
        // Each city is appended followed by "、", then the trailing separator is cut off, e.g.
        // cities A and B give "A、B、" and then "A、B"; an empty or null address list stays "".
        StringBuffer receive_citySB = new StringBuffer();
        for (int i = 0; i < address.size(); i++) {
            String receive_city = address.get(i).getReceive_city();
            receive_citySB.append(receive_city).append("、");
        }
        String tempCity = receive_citySB.toString();
        // Only a non-empty result is trimmed, and its last character is always the separator just
        // appended.
        String city = tempCity.isEmpty() ? tempCity : tempCity.substring(0, tempCity.length() - 1);
        helper.setText(R.id.tv_endPlaces_myPiecing, city);

        String start = item.getStart();
        String end = item.getEnd();
        // Produces "起止时间：start - end"; the getters never return null, so concat cannot throw here.
        helper.setText(R.id.tv_startAndEndTime_myPiecing, "起止时间：".concat(start).concat(" - ".concat(end)));

        // Snapshot taken at bind time; the click handler flips from this value, so it stays
        // correct only because every click rebinds and recaptures it.
        final boolean selected = item.isSelected();
        final ImageView iv_select_myPiecing = helper.getView(R.id.iv_select_myPiecing);

        RelativeLayout rl_select_myPiecing = helper.getView(R.id.rl_select_myPiecing);
        rl_select_myPiecing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Equivalent to setting the flag to the opposite of the bound value.
                if (selected) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                // Rebinding all rows refreshes both the checkbox image and the captured snapshot
                // before the listener runs.
                notifyDataSetChanged();
                if (onItemSelectListener != null) {
                    onItemSelectListener.itemSelect();
                }

            }
        });

        helper.setOnClickListener(R.id.tv_edit_myPiecing, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks the bean up by the holder's position at click time rather than the bean
                // captured at bind time.
                String id = mData.get(helper.getPosition()).getId();
                PiecingEditActivity.start(mContext, id);

            }
        });

        helper.setOnClickListener(R.id.tv_detail_myPiecing, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = mData.get(helper.getPosition()).getId();
                PiecingMineDetailActivity.start(mContext, id);
            }
        });

        // The image always mirrors the bean's flag, so a rebind is enough to show a change.
        if (selected) {
            iv_select_myPiecing.setImageResource(R.drawable.xiadanmoban_checkboxok);
        } else {
            iv_select_myPiecing.setImageResource(R.drawable.xiadanmoban_checkboxno);
        }

    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        onItemSelectListener = itemSelectListener;
    }
}
