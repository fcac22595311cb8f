/*
 * Lists route entries with a checkbox and an edit button on each row, and tracks the chosen rows
 * in a public map from row position to bean. Each bind fills the origin and destination texts,
 * sets the checkbox from the map and makes the edit button open EditGanXianActivity with the
 * entry's pid. Tapping a checkbox toggles its key and posts CHOOSE_ALL or CHOOSE_NOT_ALL on the
 * default EventBus, depending on whether every row is chosen, then rebinds all rows. chooseAll and
 * chooseNone set or clear the whole map and rebind.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaDesBean;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.EditGanXianActivity;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.data.EventBusBundle;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBaojiaGanXianApdapter extends BaseAdapter<BaojiaDesBean> {

    /**
     * Keys are row positions and values the bound beans. The field is public, so callers can read
     * the chosen entries. Its size is compared with mList.size() to pick the posted event.
     */
    public Map<Integer, BaojiaDesBean> map = new HashMap<>();

    public MyBaojiaGanXianApdapter(Context mContext, List<BaojiaDesBean> mList) {
        super(mContext, mList);
    }


    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, final int position) throws ParseException {

        final BaojiaDesBean baojiaDesBean = mList.get(position);

        BaseViewHolder mHolder = (BaseViewHolder) holder;

        mHolder.tv_origin_address.setText(baojiaDesBean.getDeliver_city());
        mHolder.tv_destination_address.setText(baojiaDesBean.getReceive_city());
        // Province and city are joined with no separator. By Java string concatenation, a null
        // part shows as the text "null".
        mHolder.tv_origin_address_des.setText(baojiaDesBean.getDeliver_province() + baojiaDesBean.getDeliver_city());
        mHolder.tv_destination_address_des.setText(baojiaDesBean.getReceive_province() + baojiaDesBean.getReceive_city());
        mHolder.item_baojia_time.setText(baojiaDesBean.getP_time());

        mHolder.btn_item_baojia_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditGanXianActivity.start(mContext, baojiaDesBean.getPid());

            }
        });

        // The checked state is set from the map on every bind because holders are reused. Without
        // this, a recycled checkbox would keep the state of the row it showed before.
        if (map.containsKey(position)) {
            mHolder.rb_item_selete_sline.setChecked(true);
        } else {
            mHolder.rb_item_selete_sline.setChecked(false);
        }

        mHolder.rb_item_selete_sline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map.containsKey(position)) {
                    map.remove(position);
                } else {
                    map.put(position, baojiaDesBean);
                }
                // With 3 rows and keys {0, 1}, tapping row 2 adds key 2; the size 3 equals 3, so
                // CHOOSE_ALL is posted. Tapping row 0 next removes its key, leaving size 2, so
                // CHOOSE_NOT_ALL follows.
                if (map.size() == mList.size()) {
                    EventBus.getDefault().post(new EventBusBundle("CHOOSE_ALL", ""));
                } else {
                    EventBus.getDefault().post(new EventBusBundle("CHOOSE_NOT_ALL", ""));
                }
                // Rebinding every row redraws each checkbox from the map.
                notifyDataSetChanged();
            }
        });

    }


    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_baojia_frag_ganjia, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Removes keys 0 through mList.size()-1 one by one. If mList is null, only the rebind runs. No
     * event is posted here.
     */
    public void chooseNone() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                map.remove(i);
            }
        }
        notifyDataSetChanged();
    }

    public void chooseAll() {
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, mList.get(i));
        }
        notifyDataSetChanged();
    }


    static class BaseViewHolder extends BaseRecyclerViewHolder {
        CheckBox rb_item_selete_sline;
        private LinearLayout ll_choose;
        TextView tv_origin_address, tv_destination_address, tv_origin_address_des, tv_destination_address_des, item_baojia_time, btn_item_baojia_edit;

        public BaseViewHolder(View view) {
            super(view);
            ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
            rb_item_selete_sline = (CheckBox) view.findViewById(R.id.rb_item_selete_sline);
            tv_origin_address = (TextView) view.findViewById(R.id.tv_origin_address);
            tv_destination_address = (TextView) view.findViewById(R.id.tv_destination_address);
            tv_origin_address_des = (TextView) view.findViewById(R.id.tv_origin_address_des);
            tv_destination_address_des = (TextView) view.findViewById(R.id.tv_destination_address_des);
            item_baojia_time = (TextView) view.findViewById(R.id.item_baojia_time);
            btn_item_baojia_edit = (TextView) view.findViewById(R.id.btn_item_select_delete);
        }
    }
}
