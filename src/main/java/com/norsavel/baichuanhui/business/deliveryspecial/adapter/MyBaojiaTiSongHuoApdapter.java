/*
 * Lists route entries with a checkbox and an edit button on each row. It works like
 * MyBaojiaGanXianApdapter but shows area-level addresses and hands its type string to
 * EditSongHuoActivity. The constructor logs and stores type. Each bind fills the texts from the
 * bean, sets the checkbox from the public map of position to bean, and makes the edit button open
 * EditSongHuoActivity with the pid and type. Tapping a checkbox toggles its key, posts
 * SLINE_TISONG_CHOOSE_ALL or SLINE_TISONG_CHOOSE_NOT_ALL on the default EventBus and rebinds.
 * chooseAll and chooseNone change the whole selection and rebind without posting.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaTiSongHuoBean;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.EditSongHuoActivity;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.data.EventBusBundle;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBaojiaTiSongHuoApdapter extends BaseAdapter<BaojiaTiSongHuoBean> {

    /**
     * Keys are row positions and values the bound beans. The size is compared with mList.size() to
     * pick the posted event.
     */
    public Map<Integer, BaojiaTiSongHuoBean> map = new HashMap<>();
    /**
     * Starts as the empty string and is replaced in the constructor by the given type. It is
     * passed unchanged to every edit launch.
     */
    String type = "";

    public MyBaojiaTiSongHuoApdapter(Context mContext, List<BaojiaTiSongHuoBean> mList, String type) {
        super(mContext, mList);

        Logger.i("norsavel@ MyBaojiaTiSongHuoApdapter 初始化时 p_type：" + type);
        this.type = type;
    }


    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, final int position) throws ParseException {

        final BaojiaTiSongHuoBean baojiaDesBean = mList.get(position);


        BaseViewHolder mHolder = (BaseViewHolder) holder;

        mHolder.tv_origin_address.setText(baojiaDesBean.getDeliver_area());
        mHolder.tv_destination_address.setText(baojiaDesBean.getReceive_area());
        // Province, city and area are joined with no separator to form the full address, while the
        // short label above shows the area only. A null part appears as "null".
        mHolder.tv_origin_address_des.setText(baojiaDesBean.getDeliver_province() + baojiaDesBean.getDeliver_city() + baojiaDesBean.getDeliver_area());
        mHolder.tv_destination_address_des.setText(baojiaDesBean.getReceive_province() + baojiaDesBean.getReceive_city() + baojiaDesBean.getReceive_area());
        mHolder.item_baojia_time.setText(baojiaDesBean.getP_time());

        mHolder.btn_item_baojia_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditSongHuoActivity.start(mContext, baojiaDesBean.getPid(), type);

            }
        });

        // Set from the map on every bind because holders are reused. Without it, a recycled
        // checkbox would keep the state of another row.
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

                // With 2 rows and key {1}, tapping row 0 adds key 0; the size 2 equals 2, so
                // SLINE_TISONG_CHOOSE_ALL is posted. Tapping row 1 next leaves size 1, and
                // SLINE_TISONG_CHOOSE_NOT_ALL follows.
                if (map.size() == mList.size()) {
                    EventBus.getDefault().post(new EventBusBundle("SLINE_TISONG_CHOOSE_ALL", ""));
                } else {
                    EventBus.getDefault().post(new EventBusBundle("SLINE_TISONG_CHOOSE_NOT_ALL", ""));
                }
                // Rebinding every row redraws each checkbox from the updated map.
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
     * Clears keys 0 through mList.size()-1. A null list skips the loop but still rebinds.
     */
    public void chooseNone() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                map.remove(i);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Puts every index with its bean, replacing any value already there. For example, 4 rows give
     * keys 0 to 3. A later tap then removes one key, leaving size 3 against 4, so the NOT_ALL
     * event is posted.
     */
    public void chooseAll() {
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, mList.get(i));
        }
        notifyDataSetChanged();
    }


    static class BaseViewHolder extends BaseRecyclerViewHolder {
        CheckBox rb_item_selete_sline;
        TextView tv_origin_address, tv_destination_address, tv_origin_address_des, tv_destination_address_des, item_baojia_time, btn_item_baojia_edit;

        public BaseViewHolder(View view) {
            super(view);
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
