/*
 * Lists special-price quote entries with the same position-keyed checkbox selection,
 * chooseAll/chooseNone and CHOOSE_ALL/CHOOSE_NOT_ALL events after each toggle, and adds an end
 * time and release controls. The row's if_release value "1", "2" or "3" decides which one of the
 * three action buttons and which one of the three status labels are visible. The send and put-up
 * buttons call faOrXiaJia with type "2", and the take-down button calls it with type "3".
 * faOrXiaJia posts the request asynchronously to "Logistics/Release". On success it redraws the
 * list and posts CITY_NOTIFIY_LIST on EventBus. The edit button opens EditCityTeJiaActivity for
 * the entry's pid.
 */
package com.norsavel.baichuanhui.business.deliverycity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.bean.CityBaojiaDesBean;
import com.norsavel.baichuanhui.business.deliverycity.managerTeJia.EditCityTeJiaActivity;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.base.BaseRecyclerViewHolder;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Explantion: 我的报价 的特价干线
 */

public class CityMyBaojiaTeJiaGanXianApdapter extends BaseAdapter<CityBaojiaDesBean> {

    /**
     * Maps list position to bean for every checked row; it is public, so code holding the adapter
     * can read the selection from its values.
     */
    public Map<Integer, CityBaojiaDesBean> map = new HashMap<Integer, CityBaojiaDesBean>();
    /**
     * Fixed at "1" and passed along with every release call from the row buttons.
     */
    String p_type = "1";

    public CityMyBaojiaTeJiaGanXianApdapter(Context mContext, List<CityBaojiaDesBean> mList) {
        super(mContext, mList);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) throws ParseException {
        final CityBaojiaDesBean baojiaDesBean = mList.get(position);
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        mHolder.tv_origin_address.setText(baojiaDesBean.getDeliver_area());
        mHolder.tv_origin_address_des.setText(baojiaDesBean.getDeliver_province() + baojiaDesBean.getDeliver_city() + baojiaDesBean.getDeliver_area());
        mHolder.item_baojia_time.setText(baojiaDesBean.getP_time());
        // The end time is shown only in this adapter's layout.
        mHolder.item_baojia_end_time.setText(baojiaDesBean.getEnd_time());
        // equals is called on the value, so if_release must not be null. A value other than "1",
        // "2" or "3" changes no visibility, and the row keeps what the recycled holder last
        // showed.
        String releaseState = baojiaDesBean.getIf_release();
        // In state 1 only the send button and the not-released label are visible.
        if (releaseState.equals("1")) {//待发布
            mHolder.btn_item_send.setVisibility(View.VISIBLE);//立即发布显示
            mHolder.item_tejia_weifabu.setVisibility(View.VISIBLE);
            mHolder.btn_item_xiajia.setVisibility(View.GONE);//立即下架隐藏
            mHolder.item_tejia_yifabu.setVisibility(View.GONE);
            mHolder.btn_item_shangjia.setVisibility(View.GONE);//立即上架隐藏
            mHolder.item_tejia_yixiajia.setVisibility(View.GONE);
        } else if (releaseState.equals("2")) {
            mHolder.btn_item_xiajia.setVisibility(View.VISIBLE);//立即下架显示
            mHolder.item_tejia_yifabu.setVisibility(View.VISIBLE);
            mHolder.btn_item_send.setVisibility(View.GONE);//立即发布隐藏
            mHolder.item_tejia_weifabu.setVisibility(View.GONE);
            mHolder.btn_item_shangjia.setVisibility(View.GONE);//立即上架隐藏
            mHolder.item_tejia_yixiajia.setVisibility(View.GONE);
        } else if (releaseState.equals("3")) {
            mHolder.btn_item_xiajia.setVisibility(View.GONE);//立即下架隐藏
            mHolder.btn_item_shangjia.setVisibility(View.VISIBLE);//立即上架显示
            mHolder.item_tejia_yixiajia.setVisibility(View.VISIBLE);
            mHolder.btn_item_send.setVisibility(View.GONE);//立即发布隐藏
            mHolder.item_tejia_weifabu.setVisibility(View.GONE);
            mHolder.item_tejia_yifabu.setVisibility(View.GONE);
        }
        // The listeners are set on all three buttons on every bind, whatever their visibility, and
        // each captures this row's pid. Send and put-up both request type "2"; take-down requests
        // "3".
        mHolder.btn_item_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faOrXiaJia(baojiaDesBean.getPid(), "2", p_type);
            }
        });
        mHolder.btn_item_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faOrXiaJia(baojiaDesBean.getPid(), "3", p_type);
            }
        });
        mHolder.btn_item_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faOrXiaJia(baojiaDesBean.getPid(), "2", p_type);
            }
        });
        // Passes the pid and true to the edit screen for the special-price entry.
        mHolder.btn_item_baojia_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditCityTeJiaActivity.start(mContext, baojiaDesBean.getPid(), true);
            }
        });
        // The check state is set again from map on every bind, so a recycled holder does not keep
        // another row's check.
        if (map.containsKey(position)) {
            mHolder.rb_item_selete_city_tejia.setChecked(true);
        } else {
            mHolder.rb_item_selete_city_tejia.setChecked(false);
        }
        mHolder.rb_item_selete_city_tejia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map.containsKey(position)) {
                    map.remove(position);
                } else {
                    map.put(position, baojiaDesBean);
                }
                // With 4 rows all checked, the size is 4 and CHOOSE_ALL is posted; unchecking one
                // leaves 3 and posts CHOOSE_NOT_ALL.
                if (map.size() == mList.size()) {
                    EventBus.getDefault().post(new EventBusBundle("CITY_BAOJIA_CHOOSE_ALL", ""));
                } else {
                    EventBus.getDefault().post(new EventBusBundle("CITY_BAOJIA_CHOOSE_NOT_ALL", ""));
                }
                CityMyBaojiaTeJiaGanXianApdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a POST with the row's pid, param fixed to "2" and the requested type, then sends it
     * without blocking the caller.
     */
    private void faOrXiaJia(String pid, String type, String p_type) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Release")
                .setParams("pid", pid)
                .setParams("param", "2")
                .setParams("type", type)
                .build();
        // The network-error, no-data and server-error callbacks do nothing, so a failed call
        // leaves the list and selection as they were, with no message.
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onSuccess(String data) {
                // This redraw reads the same mList, which this method does not change. The event
                // posted next tells EventBus subscribers that the release state changed.
                CityMyBaojiaTeJiaGanXianApdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusBundle("CITY_NOTIFIY_LIST", ""));
            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onServerError() {

            }
        });

    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // Inflates the special-price row layout without attaching it, since RecyclerView attaches
        // the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_city_my_baojia_frag_tejia_ganjia, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * Removes only the keys 0 to size-1; any key at or above the current list size stays.
     */
    public void chooseNone() {
        for (int i = 0; i < mList.size(); i++) {
            map.remove(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every current index, replacing existing entries, and posts no EventBus event.
     */
    public void chooseAll() {
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, mList.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Finds every row view once, when the holder is created. The edit listener is bound to the
     * view with id btn_item_select_delete.
     */
    static class BaseViewHolder extends BaseRecyclerViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            ll_choose = (LinearLayout) view.findViewById(R.id.ll_choose);
            rb_item_selete_city_tejia = (CheckBox) view.findViewById(R.id.rb_item_selete_city_tejia);
            tv_origin_address = (TextView) view.findViewById(R.id.tv_origin_address);
            tv_destination_address = (TextView) view.findViewById(R.id.tv_destination_address);
            tv_origin_address_des = (TextView) view.findViewById(R.id.tv_origin_address_des);
            tv_destination_address_des = (TextView) view.findViewById(R.id.tv_destination_address_des);
            item_baojia_time = (TextView) view.findViewById(R.id.item_baojia_time);
            btn_item_baojia_edit = (TextView) view.findViewById(R.id.btn_item_select_delete);
            item_baojia_end_time = (TextView) view.findViewById(R.id.item_baojia_end_time);
            btn_item_send = (TextView) view.findViewById(R.id.btn_item_send);
            btn_item_shangjia = (TextView) view.findViewById(R.id.btn_item_shangjia);
            btn_item_xiajia = (TextView) view.findViewById(R.id.btn_item_xiajia);
            item_tejia_yifabu = (TextView) view.findViewById(R.id.item_tejia_yifabu);
            item_tejia_yixiajia = (TextView) view.findViewById(R.id.item_tejia_yixiajia);
            item_tejia_weifabu = (TextView) view.findViewById(R.id.item_tejia_weifabu);
        }

        private LinearLayout ll_choose;
        CheckBox rb_item_selete_city_tejia;
        TextView tv_origin_address;
        TextView tv_destination_address;
        TextView tv_origin_address_des;
        TextView tv_destination_address_des;
        TextView item_baojia_time;
        TextView btn_item_baojia_edit;
        TextView item_baojia_end_time;
        TextView btn_item_send;
        TextView btn_item_shangjia;
        TextView btn_item_xiajia;
        TextView item_tejia_yifabu;
        TextView item_tejia_yixiajia;
        TextView item_tejia_weifabu;
    }
}
