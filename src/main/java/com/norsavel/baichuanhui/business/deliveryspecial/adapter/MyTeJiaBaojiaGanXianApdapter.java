/*
 * Shows a selectable list of trunk-line special-price quotes, each with its cities, dates, release
 * state and edit, publish, take-down and re-list buttons. showViewHolder fills a row from the bean
 * at its position and sets the buttons that match the release state. The publish, take-down and
 * re-list buttons all go through faOrXiaJia, which sends a release request and, on success, posts
 * NOTIFIY_LIST on EventBus. The checkbox selection is kept in the public map, which is keyed by
 * adapter position. Each toggle, and each call to chooseAll or chooseNone, rebinds every row.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaDesBean;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.EditTeJiaGanXianActivity;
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
 * 我的特价报价数据的数据适配器
 */
public class MyTeJiaBaojiaGanXianApdapter extends BaseAdapter<BaojiaDesBean> {

    private OnButtonClickListenr onButtonClickListenr;
    /**
     * Holds the selected rows, keyed by adapter position, with the bean at that position as the
     * value. Binding reads it to tick the checkbox, and clicks, chooseAll and chooseNone write to
     * it. Because the key is a position and not the bean, a key refers to whatever item sits at
     * that index after mList changes.
     */
    public Map<Integer, BaojiaDesBean> map = new HashMap<>();
    /**
     * Sent unchanged as the p_type parameter of every release request from this adapter.
     */
    String p_type;

    public MyTeJiaBaojiaGanXianApdapter(Context mContext, List<BaojiaDesBean> mList, String p_type) {
        super(mContext, mList);
        this.p_type = p_type;
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) throws ParseException {
        final BaojiaDesBean baojiaDesBean = mList.get(position);
        BaseViewHolder mHolder = (BaseViewHolder) holder;
        //始发地
        mHolder.tv_origin_address.setText(baojiaDesBean.getDeliver_city());
        //目的地
        mHolder.tv_destination_address.setText(baojiaDesBean.getReceive_city());
        //始发地描述
        mHolder.tv_origin_address_des.setText(baojiaDesBean.getDeliver_province()+baojiaDesBean.getDeliver_city());
        //目的地描述
        mHolder.tv_destination_address_des.setText(baojiaDesBean.getReceive_province()+baojiaDesBean.getReceive_city());
        //发布状态：1为未发布 2为已发布 3为已下架
        String releaseState = baojiaDesBean.getIf_release();
        // The if_release codes map to views as follows: "1" shows the publish button and the
        // unpublished label, "2" shows the take-down button and the published label, and "3" shows
        // the re-list button and the taken-down label. Each branch hides the other four views, so
        // a reused holder cannot show two states at once. Any other value leaves all six views as
        // they were.
        if (releaseState.equals("1")){
            mHolder.btn_item_send.setVisibility(View.VISIBLE);
            mHolder.item_tejia_weifabu.setVisibility(View.VISIBLE);
            mHolder.btn_item_xiajia.setVisibility(View.GONE);
            mHolder.item_tejia_yifabu.setVisibility(View.GONE);
            mHolder.btn_item_shangjia.setVisibility(View.GONE);
            mHolder.item_tejia_yixiajia.setVisibility(View.GONE);
        }else if (releaseState.equals("2")){
            mHolder.btn_item_xiajia.setVisibility(View.VISIBLE);
            mHolder.item_tejia_yifabu.setVisibility(View.VISIBLE);
            mHolder.btn_item_send.setVisibility(View.GONE);
            mHolder.item_tejia_weifabu.setVisibility(View.GONE);
            mHolder.btn_item_shangjia.setVisibility(View.GONE);
            mHolder.item_tejia_yixiajia.setVisibility(View.GONE);
        }else if (releaseState.equals("3")){
            mHolder.btn_item_xiajia.setVisibility(View.GONE);
            mHolder.btn_item_send.setVisibility(View.GONE);
            mHolder.item_tejia_weifabu.setVisibility(View.GONE);
            mHolder.item_tejia_yifabu.setVisibility(View.GONE);
            mHolder.btn_item_shangjia.setVisibility(View.VISIBLE);
            mHolder.item_tejia_yixiajia.setVisibility(View.VISIBLE);
        }
        //设置结束时间
        mHolder.item_baojia_send_time.setText(baojiaDesBean.getEnd_time());
        //设置发布 时间
        mHolder.item_baojia_time.setText(baojiaDesBean.getP_time());
        //编辑按钮
        mHolder.btn_item_baojia_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the pid is passed to the edit screen. The pickup/delivery adapter also
                // passes p_type.
                EditTeJiaGanXianActivity.start(mContext, baojiaDesBean.getPid());
            }
        });
        mHolder.btn_item_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" asks the server to mark the quote as published.
                faOrXiaJia(baojiaDesBean.getPid(), "2",p_type);
            }
        });
        mHolder.btn_item_xiajia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" asks the server to take the quote down.
                faOrXiaJia(baojiaDesBean.getPid(), "3",p_type);
            }
        });
        mHolder.btn_item_shangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-listing sends the same type "2" as publishing, so a taken-down quote goes
                // back to the published state.
                faOrXiaJia(baojiaDesBean.getPid(), "2",p_type);
            }
        });
        // Holders are reused, so the checkbox state must be set from the map on every bind rather
        // than left from the previous row.
        if (map.containsKey(position)) {
            mHolder.rb_item_tejia_select.setChecked(true);
        } else {
            mHolder.rb_item_tejia_select.setChecked(false);
        }
        mHolder.rb_item_tejia_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles the row. For example, if position 2 is already in the map, a click
                // removes it; otherwise it adds position 2 with this bean.
                if (map.containsKey(position)) {
                    map.remove(position);
                } else {
                    map.put(position, baojiaDesBean);
                }
                // For example, with 3 items where rows 0 and 1 are already selected, ticking row 2
                // makes the sizes equal at 3, so CHOOSE_ALL is posted. Unticking any row
                // afterwards posts CHOOSE_NOT_ALL.
                if (map.size() == mList.size()) {
                    EventBus.getDefault().post(new EventBusBundle("CHOOSE_ALL", ""));
                } else {
                    EventBus.getDefault().post(new EventBusBundle("CHOOSE_NOT_ALL", ""));
                }
                // This rebinds every row so that all checkboxes reflect the map again.
                notifyDataSetChanged();
            }
        });
    }

    //操作发布或下架
    private void faOrXiaJia(String pid, String type,String p_type) {
        // The request posts the quote id, the fixed param "1", this adapter's p_type, and the
        // target state type ("2" or "3").
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/Release")
                .setParams("pid", pid)
                .setParams("param", "1")
                .setParams("p_type", p_type)
                .setParams("type", type)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                // mList is not changed here, so rows show the new state only after the list data
                // is replaced, for example by whatever handles NOTIFIY_LIST.
                notifyDataSetChanged();
                EventBus.getDefault().post(new EventBusBundle("NOTIFIY_LIST", ""));
            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onNetWorkError() {

            }

            @Override
            public void onServerError() {

            }
        });
    }

    @Override
    protected BaseRecyclerViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_tejia_baojia_frag_ganjia, parent, false);
        return new BaseViewHolder(view);
    }

    public void setOnButtonClickListenr(OnButtonClickListenr onButtonClickListenr) {
        this.onButtonClickListenr = onButtonClickListenr;
    }

    static class BaseViewHolder extends BaseRecyclerViewHolder {
        CheckBox rb_item_tejia_select;
        TextView tv_origin_address, tv_destination_address, tv_origin_address_des, tv_destination_address_des;
        TextView item_baojia_time, item_baojia_send_time;//报价时间，和发布时间
        TextView btn_item_send, btn_item_xiajia,btn_item_shangjia, btn_item_baojia_edit;//发布，下架，上架和编辑按钮
        TextView item_tejia_yifabu, item_tejia_weifabu,item_tejia_yixiajia;//已发布、未发布、已下架 状态

        public BaseViewHolder(View view) {
            super(view);
            rb_item_tejia_select = (CheckBox) view.findViewById(R.id.rb_item_tejia_select);
            tv_origin_address = (TextView) view.findViewById(R.id.tv_origin_address);
            tv_destination_address = (TextView) view.findViewById(R.id.tv_destination_address);
            tv_origin_address_des = (TextView) view.findViewById(R.id.tv_origin_address_des);
            tv_destination_address_des = (TextView) view.findViewById(R.id.tv_destination_address_des);
            item_baojia_time = (TextView) view.findViewById(R.id.item_baojia_time);
            item_baojia_send_time = (TextView) view.findViewById(R.id.item_baojia_send_time);
            btn_item_send = (TextView) view.findViewById(R.id.btn_item_send);
            btn_item_shangjia = (TextView) view.findViewById(R.id.btn_item_shangjia);
            btn_item_xiajia = (TextView) view.findViewById(R.id.btn_item_xiajia);
            item_tejia_yifabu = (TextView) view.findViewById(R.id.item_tejia_yifabu);
            item_tejia_yixiajia = (TextView) view.findViewById(R.id.item_tejia_yixiajia);
            item_tejia_weifabu = (TextView) view.findViewById(R.id.item_tejia_weifabu);
            // In this layout, the edit button is the view whose id is btn_item_select_delete.
            btn_item_baojia_edit = (TextView) view.findViewById(R.id.btn_item_select_delete);
        }
    }

    public interface OnButtonClickListenr {
        void OnButtonClick(int position);
    }

    /**
     * This removes keys 0 to size-1, which clears every selection made through this adapter. A
     * null mList skips the loop, but the refresh still runs.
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
     * This selects every index from 0 to size-1, so the map's size then equals mList's size.
     */
    public void chooseAll() {
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, mList.get(i));
        }
        notifyDataSetChanged();
    }
}
