/*
 * Lists the user's quote entries. Each row shows the area, a description made of province, city
 * and area, and the time, and has an edit button that opens EditCityBaoJiaActivity for the entry's
 * pid. The selected rows are kept in a map keyed by adapter position. Checkbox clicks add or
 * remove one key, and chooseAll and chooseNone set or clear the keys for every index of mList.
 * Each change ends with notifyDataSetChanged, so every checkbox is drawn again from the map. The
 * keys are positions, so they match mList entries only while the list keeps its order and length.
 */
package com.norsavel.baichuanhui.business.deliverycity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.bean.CityBaojiaDesBean;
import com.norsavel.baichuanhui.business.deliverycity.mangerBaojia.EditCityBaoJiaActivity;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.data.EventBusBundle;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Explantion: 我的报价
 */

public class CityMyBaojiaGanXianApdapter extends BaseAdapter<CityBaojiaDesBean> {

    /**
     * Maps list position to bean for every checked row; a key that is present means that row is
     * checked. It is public, so code holding the adapter can read the selected beans from its
     * values.
     */
    public Map<Integer, CityBaojiaDesBean> map = new HashMap<Integer, CityBaojiaDesBean>();

    public CityMyBaojiaGanXianApdapter(Context mContext, List<CityBaojiaDesBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        final CityBaojiaDesBean baojiaDesBean = mList.get(position);
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        mHolder.tv_origin_address.setText(baojiaDesBean.getDeliver_area());
        // The three parts are joined with no separator: province "A", city "B" and area "C" show
        // as "ABC".
        mHolder.tv_origin_address_des.setText(baojiaDesBean.getDeliver_province() + baojiaDesBean.getDeliver_city() + baojiaDesBean.getDeliver_area());
        mHolder.item_baojia_time.setText(baojiaDesBean.getP_time());
        // position and baojiaDesBean are captured for this bind, so the listener set here acts on
        // the row now shown, even in a recycled holder.
        mHolder.btn_item_baojia_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCityBaoJiaActivity.start(mContext, baojiaDesBean.getPid());
            }
        });
        // The check state is set again from map on every bind, because a recycled holder would
        // otherwise keep the check of the row it showed before.
        if (map.containsKey(position)) {
            mHolder.rb_item_select_city.setChecked(true);
        } else {
            mHolder.rb_item_select_city.setChecked(false);
        }
        mHolder.rb_item_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.containsKey(position)) {
                    map.remove(position);
                } else {
                    map.put(position, baojiaDesBean);
                }
                // With 3 rows and keys 0, 1 and 2 present, CHOOSE_ALL is posted; unchecking any
                // one leaves size 2 and posts CHOOSE_NOT_ALL.
                if (map.size() == mList.size()) {
                    EventBus.getDefault().post(new EventBusBundle("CITY_BAOJIA_CHOOSE_ALL", ""));
                } else {
                    EventBus.getDefault().post(new EventBusBundle("CITY_BAOJIA_CHOOSE_NOT_ALL", ""));
                }
                // Redraws all rows, so every checkbox reflects the updated map.
                CityMyBaojiaGanXianApdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_city_my_baojia_frag_ganjia, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Removes only the keys 0 to size-1; a key at or above the current list size stays in the map.
     */
    public void chooseNone() {
        for (int i = 0; i < mList.size(); i++) {
            map.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Puts every current index with its bean, replacing existing entries. Unlike a checkbox click,
     * it posts no EventBus event.
     */
    public void chooseAll() {
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, mList.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Finds each row view once, when the holder is created, so a bind only sets content and
     * listeners. The edit listener goes on the view with id btn_item_select_delete.
     */
    static class BaseViewHolder extends BaseRecyclerViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
            rb_item_baojia = (RadioButton) view.findViewById(R.id.rb_bottom_selete_all);
            rb_item_select_city = (CheckBox) view.findViewById(R.id.rb_item_select_city);
            tv_origin_address = (TextView) view.findViewById(R.id.tv_origin_address);
            tv_destination_address = (TextView) view.findViewById(R.id.tv_destination_address);
            tv_origin_address_des = (TextView) view.findViewById(R.id.tv_origin_address_des);
            tv_destination_address_des = (TextView) view.findViewById(R.id.tv_destination_address_des);
            item_baojia_time = (TextView) view.findViewById(R.id.item_baojia_time);
            btn_item_baojia_edit = (TextView) view.findViewById(R.id.btn_item_select_delete);
        }

        private LinearLayout ll_choose;
        RadioButton rb_item_baojia;
        CheckBox rb_item_select_city;
        TextView tv_origin_address;
        TextView tv_destination_address;
        TextView tv_origin_address_des;
        TextView tv_destination_address_des;
        TextView item_baojia_time;
        TextView btn_item_baojia_edit;
    }
}
