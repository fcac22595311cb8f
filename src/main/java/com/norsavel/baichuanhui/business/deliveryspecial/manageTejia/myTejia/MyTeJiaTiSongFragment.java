/*
 * Shows the user's own pickup or delivery special-price offers as a paged, pull-to-refresh list
 * loaded from Logistics/myoffer, with keyword search, a drop-down filter for origin, destination
 * and time range, a select-all button and batch deletion through Logistics/deloffer. Every query
 * condition lives in one MyBaojiaUpBean handed to ListManager. Search, filter and clear write into
 * that bean and then call reload, which drops the ticks and refreshes page 1. The fragment
 * registers with EventBus when its view is created and unregisters when the view is destroyed.
 * Events keyed by the three constants keep the select-all button in step and can rebuild the list
 * setup.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.myTejia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.MyTeJiaBaojiaTiSongHuoApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaTiSongHuoBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.MyBaojiaUpBean;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.TimeUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.listmanager.ListManager;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.DropDownMenuView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Build it with the two-argument constructor: type picks the adapter mode and the deletion p_type,
 * and list_type is sent as p_type when loading the list.
 */
public class MyTeJiaTiSongFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Event key that makes notifiyList run initData again.
     */
    public static final String NOTIFIY_LIST = "NOTIFIY_LIST";
    Context mContext;
    private LinearLayout fragment_ganxian;
    private XRecyclerView rv_frag_my_ganxian;
    private TextView my_baojia_filter;
    private ListManager<BaojiaTiSongHuoBean> listManager;
    MyTeJiaBaojiaTiSongHuoApdapter mMyTeJiaBaojiaTiSongHuoApdapter;
    /**
     * Holds only the page most recently parsed in ReceiveHttpData. The adapter shows
     * listManager.getAllList(), not this list.
     */
    List<BaojiaTiSongHuoBean> mBaojiaDesBeans = new ArrayList<>();
    private EditText et_my_baojia;
    private TextView tv_my_baojia_search;
    private RadioButton rb_item_baojia;
    private TextView btn_item_baojia_edit;
    private TextView btn_item_baojia_tejia;
    //筛选
    private RelativeLayout rl_choose_starttime;
    private RelativeLayout rl_choose_endtime;
    DropDownMenuView dropDownMenu;
    private View view;
    private TextView tv_popu_baojia_starttime;
    private TextView tv_popu_baojia_endtime;
    private TextView tv_popu_baojia_clear;
    private TextView tv_popu_baojia_finish;
    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private Activity mActivity;
    private String list_type = "";
    /**
     * The one query object given to ListManager in initData. Search, filter and clear edit it in
     * place before each reload.
     */
    private MyBaojiaUpBean mMyBaojiaUpBean = new MyBaojiaUpBean();
    public static final String SLINE_TEJIA_TISONG_CHOOSE_ALL = "SLINE_TEJIA_TISONG_CHOOSE_ALL";
    public static final String SLINE_TEJIA_TISONG_CHOOSE_NOT_ALL = "SLINE_TEJIA_TISONG_CHOOSE_NOT_ALL";
    /**
     * Mirrors the select-all radio button. Clicks flip it, the two select-all events set it, and
     * reload resets it to false.
     */
    private boolean isAll = false;
    String type = "";

    /**
     * Leaves type and list_type empty, so initData gives the adapter mode "1" and sends an empty
     * p_type.
     */
    public MyTeJiaTiSongFragment() {

    }

    /**
     * @param type 1表示提货特价 2表示送货特价
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public MyTeJiaTiSongFragment(String type,String list_type) {
        // Stored in fields rather than an arguments Bundle, so a fragment the system recreates
        // through the no-arg constructor gets empty values.
        this.type = type;
        this.list_type = list_type;
    }


    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = getContext();
        // Matched by unregister in onDestroyView, so each created view holds one registration.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_my_tejia_gan_xian, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        fragment_ganxian = (LinearLayout) view.findViewById(R.id.fragment_ganxian);
        rv_frag_my_ganxian = (XRecyclerView) view.findViewById(R.id.rv_frag_my_ganxian);
        my_baojia_filter = (TextView) view.findViewById(R.id.my_baojia_filter);
        my_baojia_filter.setOnClickListener(this);
        et_my_baojia = (EditText) view.findViewById(R.id.et_my_baojia);
        tv_my_baojia_search = (TextView) view.findViewById(R.id.tv_my_baojia_search);
        tv_my_baojia_search.setOnClickListener(this);

        rb_item_baojia = (RadioButton) view.findViewById(R.id.rb_bottom_selete_all);
        rb_item_baojia.setOnClickListener(this);
        btn_item_baojia_edit = (TextView) view.findViewById(R.id.btn_item_select_delete);
        btn_item_baojia_edit.setOnClickListener(this);
        btn_item_baojia_tejia = (TextView) view.findViewById(R.id.btn_item_baojia_tejia);
        btn_item_baojia_tejia.setOnClickListener(this);

        dropDownMenu = (DropDownMenuView) view.findViewById(R.id.ddm_ganxian_choose);

        at_origin_address = (ArrorText) view.findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) view.findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);

        tv_popu_baojia_starttime = (TextView) view.findViewById(R.id.tv_popu_baojia_starttime);
        tv_popu_baojia_starttime.setOnClickListener(this);
        tv_popu_baojia_endtime = (TextView) view.findViewById(R.id.tv_popu_baojia_endtime);
        tv_popu_baojia_endtime.setOnClickListener(this);
        tv_popu_baojia_clear = (TextView) view.findViewById(R.id.tv_popu_baojia_clear);
        tv_popu_baojia_clear.setOnClickListener(this);
        tv_popu_baojia_finish = (TextView) view.findViewById(R.id.tv_popu_baojia_finish);
        tv_popu_baojia_finish.setOnClickListener(this);
        rl_choose_starttime = (RelativeLayout) view.findViewById(R.id.rl_choose_starttime);
        rl_choose_starttime.setOnClickListener(this);
        rl_choose_endtime = (RelativeLayout) view.findViewById(R.id.rl_choose_endtime);
        rl_choose_endtime.setOnClickListener(this);
        // Runs last because ListManager needs rv_frag_my_ganxian and rb_item_baojia already bound.
        initData();
    }

    /**
     * t_type：2表示提货/送货
     */
    private void initData() {
        // param and t_type are fixed. p_type comes from list_type, so the pickup tab sends "1" and
        // the delivery tab sends "2".
        mMyBaojiaUpBean.setParam("1");
        mMyBaojiaUpBean.setT_type("2");
        mMyBaojiaUpBean.setP_type(list_type);
        // A new manager and adapter are made on each call, including the repeat call from
        // notifiyList, which drops any old ticks.
        listManager = new ListManager<>((AppCompatActivity) getActivity());
        String temp = "";
        // The adapter mode is the reverse of type: type "1" gives "2", and any other value, e.g.
        // "2", gives "1".
        if (type.equals("1")) {
            temp = "2";
        } else {
            temp = "1";
        }
        // The adapter gets ListManager's own row list, so it shows whatever rows the manager
        // keeps.
        mMyTeJiaBaojiaTiSongHuoApdapter = new MyTeJiaBaojiaTiSongHuoApdapter(mContext, listManager.getAllList(),temp);
        listManager.setRecyclerView(rv_frag_my_ganxian).setLayoutManagerType(1)
                .setParamsObject(mMyBaojiaUpBean)
                .setAdapter(mMyTeJiaBaojiaTiSongHuoApdapter)
                .setUrl("Logistics/myoffer")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        // Turns the raw page JSON into beans and hands them back to ListManager as
                        // a JSONArray.
                        mBaojiaDesBeans = JSONObject.parseArray(data, BaojiaTiSongHuoBean.class);
                        return ListManager.getJSONArrayFromList(mBaojiaDesBeans);
                    }
                })
                .setOnItemClickListener(new ListManager.OnItemClickListener() {
                    @Override
                    public void OnItemLongClick(int position) {
                    }
                    @Override
                    public void OnItemClick(int position) {

                    }
                })
                .run();
    }

    /**
     * Copies the filter panel into the query bean, then reloads. Empty text or placeholder text
     * clears that condition. An address is split on "-" into province, city and area, e.g. "A-B-C"
     * gives A, B and C.
     */
    private void getChooseResult() {
        String start = at_origin_address.getContent();
        if (!start.isEmpty() && !start.equals("请选择始发地")) {
            String temp[] = start.split("-");
            mMyBaojiaUpBean.setDeliver_province(temp[0]);
            mMyBaojiaUpBean.setDeliver_city(temp[1]);
            mMyBaojiaUpBean.setDeliver_area(temp[2]);
        } else {
            mMyBaojiaUpBean.setDeliver_province("");
            mMyBaojiaUpBean.setDeliver_city("");
            mMyBaojiaUpBean.setDeliver_area("");
        }
        String end = at_destination_address.getContent();
        if (!end.isEmpty() && !end.equals("请选择目的地")) {
            String temp[] = end.split("-");
            mMyBaojiaUpBean.setReceive_province(temp[0]);
            mMyBaojiaUpBean.setReceive_city(temp[1]);
            mMyBaojiaUpBean.setReceive_area(temp[2]);
        } else {
            mMyBaojiaUpBean.setReceive_province("");
            mMyBaojiaUpBean.setReceive_city("");
            mMyBaojiaUpBean.setReceive_area("");
        }
        // Times are sent exactly as the picker wrote them into the TextView.
        String start_tiem = tv_popu_baojia_starttime.getText().toString();
        if (!start_tiem.isEmpty() && !start_tiem.equals("请选择开始时间")) {
            mMyBaojiaUpBean.setStart_time(start_tiem);
        } else {
            mMyBaojiaUpBean.setStart_time("");
        }
        String end_tiem = tv_popu_baojia_endtime.getText().toString();
        if (!end_tiem.isEmpty() && !end_tiem.equals("请选择结束时间")) {
            mMyBaojiaUpBean.setEnd_time(end_tiem);
        } else {
            mMyBaojiaUpBean.setEnd_time("");
        }
        reload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_baojia_filter:
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                } else {
                    dropDownMenu.close();
                }
                break;
            case R.id.tv_my_baojia_search:
                // Needs non-empty text that is not the hint. getChooseResult then also applies the
                // current filter panel before reloading.
                String search = et_my_baojia.getText().toString();
                if (!search.isEmpty() && !search.equals("请输入搜索内容")) {
                    mMyBaojiaUpBean.setKeyword(search);
                    getChooseResult();
                } else {
                    ToastUtils.showMessage("请输入搜索内容");
                }
                break;
            case R.id.at_origin_address:
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;
            case R.id.rl_choose_starttime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
            case R.id.rl_choose_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;
            case R.id.tv_popu_baojia_starttime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
            case R.id.tv_popu_baojia_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;
            // Resetting the widgets to placeholder text makes a later getChooseResult treat them
            // as unset.
            case R.id.tv_popu_baojia_clear:
                setClear();
                dropDownMenu.close();
                break;
            case R.id.tv_popu_baojia_finish:
                getChooseResult();
                dropDownMenu.close();
                break;
            case R.id.btn_item_baojia_tejia:
                break;
            case R.id.rb_bottom_selete_all:
                // isAll decides the direction: true clears all ticks, false ticks all rows. It is
                // flipped afterwards.
                if (isAll){
                    mMyTeJiaBaojiaTiSongHuoApdapter.chooseNone();
                    rb_item_baojia.setChecked(false);
                }else{
                    mMyTeJiaBaojiaTiSongHuoApdapter.chooseAll();
                    rb_item_baojia.setChecked(true);
                }
                isAll = (!isAll);
                break;

            case R.id.btn_item_select_delete:
                // An empty string from getChoose means nothing is ticked, so no dialog opens.
                if (!XStringUtils.isEmpty(getChoose())) {
                    deleteCartDialog(getChoose());
                } else {
                    ToastUtils.showMessage("请选择要删除的线路");
                }
                break;
        }
    }

    /**
     * Puts all four filter widgets back to placeholder text and empties the search box. It then
     * calls the bean's clearFliter and reloads.
     */
    private void setClear() {
        at_origin_address.setContent("请选择始发地");
        at_destination_address.setContent("请选择目的地");
        tv_popu_baojia_starttime.setText("请选择开始时间");
        tv_popu_baojia_endtime.setText("请选择结束时间");
        et_my_baojia.setText("");
        mMyBaojiaUpBean.clearFliter();
        reload();
    }

    /**
     * Only the confirm button deletes. Cancel just closes the dialog.
     */
    public void deleteCartDialog(final String cids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("是否删除干线？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                deleteWithIDs(cids);
            }
        });
        builder.show();
    }


    /**
     * Joins the pid of every ticked row in the adapter's map with commas and trims the trailing
     * comma, e.g. pids 5 and 9 give "5,9". An empty map gives "". The order follows the map's key
     * iteration.
     */
    private String getChoose() {
        StringBuilder builder = new StringBuilder();
        for (Integer key : mMyTeJiaBaojiaTiSongHuoApdapter.map.keySet()) {
            BaojiaTiSongHuoBean cartBean = mMyTeJiaBaojiaTiSongHuoApdapter.map.get(key);
            builder.append(cartBean.getPid() + ",");
        }
        String s = builder.toString();
        return XStringUtils.isEmpty(s) ? "" : s.substring(0, s.length() - 1);
    }

    /**
     * @param myPiecingIDs 以逗号分隔的线路id
     * @desc 删除我的线路
     */
    private void deleteWithIDs(String myPiecingIDs) {
        showprogressDialog();
        String temp = "";
        // Maps type to the p_type used for deletion: "1" gives "2", "2" gives "3", "3" gives "1",
        // and anything else sends "".
        if (type.equals("1")){
            temp = "2";
        }else if (type.equals("2")){
            temp = "3";
        }else if (type.equals("3")){
            temp = "1";
        }
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/deloffer")
                .setParams("param", "1")
                .setParams("p_type", temp)
                .setParams("attr_ids", myPiecingIDs)
                .build();
        // Every callback closes the progress dialog. Only success shows a toast and reloads, so
        // deleted rows leave the list and the ticks reset.
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                ToastUtils.showMessage("删除成功");
                reload();
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * All three subscribers take the same EventBusBundle type, so each one acts only on its own
     * key.
     */
    @Subscribe
    public void setAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE_TEJIA_TISONG_CHOOSE_ALL)) {
            rb_item_baojia.setChecked(true);
            isAll = true;
        }
    }

    @Subscribe
    public void setNotAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE_TEJIA_TISONG_CHOOSE_NOT_ALL)) {
            rb_item_baojia.setChecked(false);
            isAll = false;
        }
    }

    /**
     * Reruns initData, which sets param, t_type and p_type again and rebuilds ListManager and the
     * adapter. Filter values already in the bean are kept.
     */
    @Subscribe
    public void notifiyList(EventBusBundle eventBusBundle){
        if (eventBusBundle.getKey().equals(NOTIFIY_LIST)){
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops events reaching this fragment once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1. The ticks are kept by row position, so they and 全选 start empty again.
     */
    private void reload() {
        // Ticks are keyed by row position, so they must be cleared before the refresh brings new
        // rows into those positions.
        mMyTeJiaBaojiaTiSongHuoApdapter.map.clear();
        rb_item_baojia.setChecked(false);
        isAll = false;
        listManager.refresh();
    }
}
