/*
 * Binds each UserFunctionBean into a grid cell showing its title, its icon and a numeric badge.
 * BaseQuickAdapter calls convert once for each item it displays.
 */
package com.norsavel.baichuanhui.business.all.user;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;

import java.util.List;

public class UserFunctionGridAdapter extends BaseQuickAdapter<UserFunctionBean,BaseViewHolder> {
    public UserFunctionGridAdapter(int layoutResId, @Nullable List<UserFunctionBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFunctionBean item) {
        helper.setText(R.id.tv_title_function_allUser,item.getTitle());
        helper.setImageResource(R.id.iv_tip_function_allUser,item.getDrawableResID());
        TextView tv_num_allUser = helper.getView(R.id.tv_num_allUser);
        int redPointNum = item.getRedPointNum();
        // Both branches set the badge's visibility because rows are recycled. Without the GONE
        // branch, a count such as 3 from an earlier item would stay visible on an item whose count
        // is 0.
        if (redPointNum >0){
            tv_num_allUser.setVisibility(View.VISIBLE);
            tv_num_allUser.setText(String.valueOf(redPointNum));
        }else {
            tv_num_allUser.setVisibility(View.GONE);
        }
    }
}
