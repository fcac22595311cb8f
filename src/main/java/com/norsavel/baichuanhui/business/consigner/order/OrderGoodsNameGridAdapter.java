/*
 * Binds a grid of goods names where a tap makes the tapped item the only selected one, drawing
 * selected items white on the selected background and others grey on the normal one. The selection
 * lives in each item's selected flag, and the owner hears about it through
 * OnSelectWatcherListener.
 */
package com.norsavel.baichuanhui.business.consigner.order;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;

import java.util.List;

public class OrderGoodsNameGridAdapter extends BaseQuickAdapter<OrderGoodsNameListBean.GoodNameBean, BaseViewHolder> {
    public OnSelectWatcherListener onSelectWatcherListener;

    public OrderGoodsNameGridAdapter(int layoutResId, @Nullable List<OrderGoodsNameListBean.GoodNameBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsNameListBean.GoodNameBean item) {
        TextView tv_title = helper.getView(R.id.tv_title_item_order);
        tv_title.setText(item.getTitle());
        RelativeLayout rl_root = helper.getView(R.id.rl_root_item_order);
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item is cleared before the tapped one is set, so a tap always leaves
                // exactly one selected item; the single refresh after the loop rebinds each
                // visible row from its new flag.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelected(false);
                }
                item.setSelected(true);
                notifyDataSetChanged();//放在循环外，只刷新一次
            }
        });
        boolean selected = item.isSelected();
        if (selected) {
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.color_white));
            tv_title.setBackground(tv_title.getResources().getDrawable(R.drawable.shape_goods_select_bg));

            //回调出去
            if (onSelectWatcherListener != null) {
                onSelectWatcherListener.onSelected();
            }
        } else {
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.color_a3a3aa));
            tv_title.setBackground(tv_title.getResources().getDrawable(R.drawable.shape_goods_normal_bg));
        }
    }

    public interface OnSelectWatcherListener {
        void onSelected();
    }

    public void setOnSelectWatcherListener(OnSelectWatcherListener onSelectWatcherListener) {
        this.onSelectWatcherListener = onSelectWatcherListener;
    }
}
