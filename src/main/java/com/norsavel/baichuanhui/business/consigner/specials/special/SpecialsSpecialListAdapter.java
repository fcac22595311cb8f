/*
 * Binds SpecialsSpecialListBean items into list rows. convert only alternates the background
 * colour of each row's root view by position, and the view type comes straight from the base
 * adapter.
 */
package com.norsavel.baichuanhui.business.consigner.specials.special;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;

import java.util.List;

public class SpecialsSpecialListAdapter extends BaseQuickAdapter<SpecialsSpecialListBean, BaseViewHolder> {
    public SpecialsSpecialListAdapter(int layoutResId, @Nullable List<SpecialsSpecialListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialsSpecialListBean item) {

        int position = helper.getPosition();

        // Parity picks the colour: positions 1 and 3 are odd and get color_2f303e, while 0 and 2
        // are even and get color_242531, giving striped rows.
        if (position % 2 == 1) {
            helper.setBackgroundColor(R.id.ll_root_item_special_home,mContext.getResources().getColor(R.color.color_2f303e));
        } else {
            helper.setBackgroundColor(R.id.ll_root_item_special_home,mContext.getResources().getColor(R.color.color_242531));
        }
    }



    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
