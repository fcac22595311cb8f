/*
 * Fills one news row per bean with its title, time and description, and styles a tag view from the
 * bean's type code: the codes 1, 2 and 3 each get their own colour and label, and any other code
 * falls to the grey default.
 */
package com.norsavel.baichuanhui.business.consigner.information;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

import java.util.List;

public class InformationListAdapter extends BaseQuickAdapter<InformationListBean, BaseViewHolder> {

    /**
     * Codes compared with getType() in convert; a String switch compares with equals, and
     * getType() must not return null, because switching on a null String throws.
     */
    public static final String NOTICE_TYPE = "1";
    public static final String SPECIALS_TYPE = "2";
    public static final String EXTENSION_TYPE = "3";

    public InformationListAdapter(int layoutResId, @Nullable List<InformationListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InformationListBean item) {
        String title = item.getTitle();
        helper.setText(R.id.tv_title_information,title);
        String create_time = item.getCreate_time();
        helper.setText(R.id.tv_time_information,create_time);
        String desc = item.getDesc();
        helper.setText(R.id.tv_desc_information,desc);
        String type = item.getType();

        // The tag's colour and text are set in every branch because rows are reused for other
        // items.
        SuperTextView stvTip = (SuperTextView) helper.getView(R.id.stv_tip_item_information);
        switch (type){
            case NOTICE_TYPE:
                stvTip.setNormalBackgroundColor(stvTip.getResources().getColor(R.color.color_26bbe3));
                stvTip.setText("公告");
                break;
            case SPECIALS_TYPE:
                stvTip.setNormalBackgroundColor(stvTip.getResources().getColor(R.color.color_ed7c6a));
                stvTip.setText("特价");
                break;
            case EXTENSION_TYPE:
                stvTip.setNormalBackgroundColor(stvTip.getResources().getColor(R.color.color_61ac54));
                stvTip.setText("推广");
                break;
            // Unrecognised codes get a neutral grey background so a recycled row does not keep the
            // previous item's category colour.
            default:
                stvTip.setNormalBackgroundColor(stvTip.getResources().getColor(android.R.color.darker_gray));
                stvTip.setText("未知");
                break;
        }
    }
}
