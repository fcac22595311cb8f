/*
 * Binds a grid of packaging options where each tap flips only the tapped item's selected flag, so
 * any number can be selected at once. Selected items are drawn white on the selected background
 * and others grey on the normal one, and the owner is told of changes through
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

public class OrderGoodsPackageGridAdapter extends BaseQuickAdapter<OrderGoodsNameListBean.GoodPackageBean, BaseViewHolder> {
    public OnSelectWatcherListener onSelectWatcherListener;

    public OrderGoodsPackageGridAdapter(int layoutResId, @Nullable List<OrderGoodsNameListBean.GoodPackageBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsNameListBean.GoodPackageBean item) {
        TextView tv_title = helper.getView(R.id.tv_title_item_order);
        tv_title.setText(item.getTitle());
        RelativeLayout rl_root = helper.getView(R.id.rl_root_item_order);
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the flag: a selected item becomes unselected and an unselected one
                // selected, while all other items keep their state.
                if (item.isSelected()) {//true-false： false-true
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                //通知接口
                if (onSelectWatcherListener != null) {
                    onSelectWatcherListener.onSelect();
                }
                notifyDataSetChanged();
            }
        });
        boolean selected = item.isSelected();
        if (selected) {
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.color_white));
            tv_title.setBackground(tv_title.getResources().getDrawable(R.drawable.shape_goods_select_bg));
            //回调出去
            if (onSelectWatcherListener != null) {
                onSelectWatcherListener.onSelect();
            }
        } else {
            tv_title.setTextColor(tv_title.getResources().getColor(R.color.color_a3a3aa));
            tv_title.setBackground(tv_title.getResources().getDrawable(R.drawable.shape_goods_normal_bg));
        }
    }

    public interface OnSelectWatcherListener {
        void onSelect();
    }

    public void setOnSelectWatcherListener(OnSelectWatcherListener onSelectWatcherListener) {
        this.onSelectWatcherListener = onSelectWatcherListener;
    }
}
