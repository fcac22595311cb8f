/*
 * Shows the current user's trunk-line special offers in a pull-to-refresh, load-more list, with
 * keyword search, an origin, destination and time filter in a drop-down menu, and multi-select
 * deletion. initData wires a ListManager to the "Logistics/myoffer" endpoint using one shared
 * MyBaojiaUpBean as request parameters. Search, filter-finish and filter-clear write into that
 * bean and then call reload. Deletion collects the ticked rows from the adapter's map, confirms in
 * a dialog and posts their ids to "Logistics/deloffer". EventBus events keep the select-all button
 * in step with the adapter and can force a reload; the fragment registers in onCreateView and
 * unregisters in onDestroyView.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.myTejia;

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
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.MyTeJiaBaojiaGanXianApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaDesBean;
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
 * 我的特价 干线Fragment
 */
public class MyTeJiaGanXianFragment extends BaseFragment implements View.OnClickListener {
    public static final String SLINE_TEJIA_GANXIAN_CHOOSE_ALL = "CHOOSE_ALL";
    public static final String SLINE_TEJIA_GANXIAN_CHOOSE_NOT_ALL = "CHOOSE_NOT_ALL";
    public static final String NOTIFIY_LIST = "NOTIFIY_LIST";
    Context mContext;
    private Activity mActivity;
    private View view;
    private LinearLayout fragment_ganxian;
    private XRecyclerView rv_frag_my_ganxian;
    private TextView my_baojia_filter;
    private EditText et_my_baojia;
    private TextView tv_my_baojia_search;

    /**
     * Replaced by the parsed beans of each page received in ReceiveHttpData.
     */
    List<BaojiaDesBean> mBaojiaDesBeans = new ArrayList<>();
    private RadioButton rb_item_baojia;
    private TextView btn_item_baojia_edit;
    private TextView btn_item_baojia_tejia;
    private ListManager<BaojiaDesBean> listManager;
    MyTeJiaBaojiaGanXianApdapter mMyTeJiaBaojiaGanXianApdapter;
    /**
     * Request parameters shared by the list query: initData sets its fixed fields once, and
     * getChooseResult, setClear and the search button change the filter fields before each reload.
     */
    private MyBaojiaUpBean mMyBaojiaUpBean = new MyBaojiaUpBean();
    /**
     * Mirrors the select-all button: flipped by its click, set by the CHOOSE_ALL / CHOOSE_NOT_ALL
     * events, and reset to false by reload.
     */
    private boolean isAll = false;

    DropDownMenuView dropDownMenu;
    private RelativeLayout rl_choose_starttime;
    private RelativeLayout rl_choose_endtime;
    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private TextView tv_popu_baojia_starttime;
    private TextView tv_popu_baojia_endtime;
    private TextView tv_popu_baojia_clear;
    private TextView tv_popu_baojia_finish;
    RelativeLayout rl_empty;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        mContext = getContext();
        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_my_tejia_gan_xian, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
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
        initData();
    }


    /**
     * Copies the filter widgets into mMyBaojiaUpBean and reloads. A widget still showing its
     * placeholder hint, or empty, clears that field to "". An address such as "Guangdong-Shenzhen"
     * is split on "-" into province "Guangdong" and city "Shenzhen".
     */
    private void getChooseResult() {
        String start = at_origin_address.getContent();
        // The hint compared here must stay identical to the one setClear writes, or a cleared
        // filter would be sent as a real address.
        if (!start.isEmpty() && !start.equals("请选择始发地")) {
            String[] temp = start.split("-");
            mMyBaojiaUpBean.setDeliver_province(temp[0]);
            mMyBaojiaUpBean.setDeliver_city(temp[1]);
        } else {
            mMyBaojiaUpBean.setDeliver_province("");
            mMyBaojiaUpBean.setDeliver_city("");
        }

        String end = at_destination_address.getContent();
        if (!end.isEmpty() && !end.equals("请选择目的地")) {
            String[] temp = end.split("-");
            mMyBaojiaUpBean.setReceive_province(temp[0]);
            mMyBaojiaUpBean.setReceive_city(temp[1]);
        } else {
            mMyBaojiaUpBean.setReceive_province("");
            mMyBaojiaUpBean.setReceive_city("");
        }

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

    /**
     * Fixes the query's param, t_type and p_type, then builds and starts the list; must run after
     * initView has found rv_frag_my_ganxian.
     */
    private void initData() {
        mMyBaojiaUpBean.setParam("1");
        mMyBaojiaUpBean.setT_type("2");
        mMyBaojiaUpBean.setP_type("3");
        listManager = new ListManager<>((AppCompatActivity) getActivity());
        // The adapter is built on listManager.getAllList(), so the manager and the adapter share
        // one list.
        mMyTeJiaBaojiaGanXianApdapter = new MyTeJiaBaojiaGanXianApdapter(mContext, listManager.getAllList(), "3");
        listManager
                .setRecyclerView(rv_frag_my_ganxian)
                .setLayoutManagerType(1)
                .setParamsObject(mMyBaojiaUpBean)
                .setAdapter(mMyTeJiaBaojiaGanXianApdapter)
                .setUrl("Logistics/myoffer")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        // Parses the raw data string as a JSON array of BaojiaDesBean and hands it
                        // back to ListManager as a JSONArray.
                        mBaojiaDesBeans = JSONObject.parseArray(data, BaojiaDesBean.class);
                        return ListManager.getJSONArrayFromList(mBaojiaDesBeans);
                    }
                }).setOnItemClickListener(new ListManager.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {

            }

            @Override
            public void OnItemLongClick(int position) {

            }
        }).run();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_destination_address:
                AddressPickerUtils.setSecondAddressPicker(at_destination_address, mContext);
                break;
            case R.id.at_origin_address:
                AddressPickerUtils.setSecondAddressPicker(at_origin_address, mContext);
                break;
            // getChoose is called twice; both calls build the same string from the adapter's
            // current map.
            case R.id.btn_item_select_delete:
                if (!XStringUtils.isEmpty(getChoose())) {
                    deleteCartDialog(getChoose());
                } else {
                    ToastUtils.showMessage("请选择要删除的线路");
                }
                break;
            case R.id.my_baojia_filter:

                // The filter button toggles the drop-down menu open or closed.
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                } else {
                    dropDownMenu.close();
                }
                break;
            // Select-all toggle: isAll still holds the old state here, so chooseAll runs when it
            // was false and chooseNone when it was true, and it is flipped afterwards.
            case R.id.rb_bottom_selete_all:
                if (isAll) {
                    mMyTeJiaBaojiaGanXianApdapter.chooseNone();
                    rb_item_baojia.setChecked(false);
                } else {
                    mMyTeJiaBaojiaGanXianApdapter.chooseAll();
                    rb_item_baojia.setChecked(true);
                }
                isAll = !isAll;
                break;
            // Start and end time can be picked from either the row container or its text view;
            // both routes fill the same TextView.
            case R.id.rl_choose_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;
            case R.id.rl_choose_starttime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
            // An empty search only shows a toast and leaves the keyword as it was; otherwise the
            // keyword is set and the current filter widgets are applied too before reloading.
            case R.id.tv_my_baojia_search:
                String search = et_my_baojia.getText().toString();
                if (!search.isEmpty() && !search.equals("请输入搜索内容")) {
                    mMyBaojiaUpBean.setKeyword(search);
                    getChooseResult();
                } else {
                    ToastUtils.showMessage("请输入搜索内容");
                }


                break;
            case R.id.tv_popu_baojia_clear:
                setClear();
                dropDownMenu.close();
                break;
            case R.id.tv_popu_baojia_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;
            // Applies the filter and reloads, then closes the menu.
            case R.id.tv_popu_baojia_finish:
                getChooseResult();
                dropDownMenu.close();

                break;
            case R.id.tv_popu_baojia_starttime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
        }
    }

    /**
     * Puts the placeholder hints back into every filter widget and empties the search box, clears
     * the bean's filter fields through clearFliter, then reloads.
     */
    private void setClear() {
        Logger.i("appdev@ 我的特价 - 干线 - 筛选清空");
        at_origin_address.setContent("请选择始发地");
        at_destination_address.setContent("请选择目的地");
        tv_popu_baojia_starttime.setText("请选择开始时间");
        tv_popu_baojia_endtime.setText("请选择结束时间");
        et_my_baojia.setText("");
        mMyBaojiaUpBean.clearFliter();
        reload();
    }


    /**
     * Every EventBusBundle posted on the default bus reaches all three handlers; each acts only on
     * its own key.
     */
    @Subscribe
    public void setAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE_TEJIA_GANXIAN_CHOOSE_ALL)) {
            rb_item_baojia.setChecked(true);
            isAll = true;
        }
    }

    @Subscribe
    public void setNotAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE_TEJIA_GANXIAN_CHOOSE_NOT_ALL)) {
            rb_item_baojia.setChecked(false);
            isAll = false;
        }
    }

    /**
     * Lets other screens force this list to reload through the NOTIFIY_LIST key.
     */
    @Subscribe
    public void notifiyList(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFIY_LIST)) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the comma-separated ids with param=1 and p_type=1. Every callback dismisses the
     * progress dialog, but only onSuccess shows the toast and reloads; errors and no-data end
     * silently.
     */
    private void deleteWithIDs(final String myPiecingIDs) {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/deloffer")
                .setParams("param", "1")
                .setParams("p_type", "1")
                .setParams("attr_ids", myPiecingIDs)
                .build();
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
     * Asks for confirmation; only the positive button calls deleteWithIDs, and the negative one
     * just closes the dialog.
     */
    public void deleteCartDialog(final String cids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("是否删除干线？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteWithIDs(cids);
                    }
                });
        builder.show();
    }

    /**
     * Joins the pid of every ticked bean in the adapter's map with commas and trims the trailing
     * comma: pids 5 and 9 give "5,9," and then "5,9". No ticked rows gives "". Order follows the
     * map's key iteration.
     */
    private String getChoose() {
        StringBuilder builder = new StringBuilder();
        for (Integer key : mMyTeJiaBaojiaGanXianApdapter.map.keySet()) {
            BaojiaDesBean cartBean = mMyTeJiaBaojiaGanXianApdapter.map.get(key);
            builder.append(cartBean.getPid() + ",");
        }
        String s = builder.toString();
        if (!XStringUtils.isEmpty(s)) {
            return s.substring(0, s.length() - 1);
        } else
            return "";

    }

    /**
     * Reloads page 1. The ticks are kept by row position, so they and 全选 start empty again.
     */
    private void reload() {
        mMyTeJiaBaojiaGanXianApdapter.map.clear();
        rb_item_baojia.setChecked(false);
        isAll = false;
        listManager.refresh();
    }
}
