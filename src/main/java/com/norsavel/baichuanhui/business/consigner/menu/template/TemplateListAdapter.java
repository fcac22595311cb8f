/*
 * Binds TemplateListBean rows in a BaseQuickAdapter list: each row shows the time, a
 * route-plus-title line and a checkbox image. Tapping the checkbox area flips the bean's selected
 * flag, redraws the list and tells an optional OnItemSelectListener. Tapping the use-template
 * button reports the row position to an optional OnTemplateUsedListener. Selection lives on the
 * beans, so the owner reads it back from the data list.
 */
package com.norsavel.baichuanhui.business.consigner.menu.template;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import java.util.List;

//【模板下单之模板列表】
public class TemplateListAdapter extends BaseQuickAdapter<TemplateListBean, BaseViewHolder> {

    private OnItemSelectListener onItemSelectListener;
    private OnTemplateUsedListener onTemplateUsedListener;

    public TemplateListAdapter(int layoutResId, @Nullable List<TemplateListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TemplateListBean item) {
        helper.setText(R.id.tv_time_template, item.getT_time());

        String fullTitle = "";
        String title = item.getTitle();
        String deliver_area = item.getDeliver_area();
        String receive_area = item.getReceive_area();
        String deliver_city = item.getDeliver_city();
        String receive_city = item.getReceive_city();

        // The route uses both areas if both are set, otherwise both cities. With deliver_area "A",
        // receive_area "B" and title "T" the line is "A-B T"; with receive_area empty it is
        // deliver_city-receive_city followed by the title. String.concat throws on null, and the
        // bean's getters return "" instead.
        if (!XStringUtils.isEmpty(deliver_area) && !XStringUtils.isEmpty(receive_area)) {

            fullTitle = fullTitle.concat(deliver_area)
                    .concat("-").concat(receive_area)
                    .concat(" ").concat(title);

        } else {

            fullTitle = fullTitle.concat(deliver_city)
                    .concat("-").concat(receive_city)
                    .concat(" ").concat(title);

        }
        helper.setText(R.id.tv_name_template, fullTitle);

        // selected is captured at bind time. notifyDataSetChanged below rebinds every row, so the
        // next click sees the updated value instead of a stale one.
        final boolean selected = item.isSelected();
        final ImageView iv_select_template = helper.getView(R.id.iv_select_template);
        RelativeLayout rl_select_template = helper.getView(R.id.rl_select_template);

        rl_select_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the flag on the bean itself, so the change stays in the data list and
                // survives row recycling.
                if (selected) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
                notifyDataSetChanged();
                if (onItemSelectListener != null) {
                    onItemSelectListener.itemSelect();
                }
            }
        });

        //使用模板下单
        helper.setOnClickListener(R.id.stv_usingTemplate_item_template, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTemplateUsedListener != null) {
                    // The position is read when the button is clicked, not when the row was bound.
                    onTemplateUsedListener.templateUsed(helper.getPosition());
                }
            }
        });

        // The image is set on every bind, since a recycled row would otherwise keep the previous
        // item's checkbox state.
        if (selected) {
            iv_select_template.setImageResource(R.drawable.xiadanmoban_checkboxok);
        } else {
            iv_select_template.setImageResource(R.drawable.xiadanmoban_checkboxno);
        }


    }


    public void setItemSelectListener(OnItemSelectListener itemSelectListener) {
        onItemSelectListener = itemSelectListener;
    }

    public interface OnItemSelectListener {
        void itemSelect();
    }

    public void setOnTemplateUsedListener(OnTemplateUsedListener onTemplateUsedListener) {
        this.onTemplateUsedListener = onTemplateUsedListener;
    }

    public interface OnTemplateUsedListener {
        void templateUsed(int position);
    }
}
