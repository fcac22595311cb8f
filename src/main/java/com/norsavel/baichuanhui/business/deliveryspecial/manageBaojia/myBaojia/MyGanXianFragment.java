/*
 * Shows a paged, pull-to-refresh list fetched from Logistics/myoffer, and lets the user filter it,
 * search it, tick rows, delete the ticked rows or open PuJiaTeJiaGanXianActivity for exactly one
 * ticked row. mMyBaojiaUpBean is the parameter object handed to ListManager. onClick and the
 * filter helpers write into it and then call reload, which clears the ticks and asks ListManager
 * to refresh. The adapter's map holds the ticked rows, and getChoose joins their pids into the
 * comma-separated string used by both delete and conversion. EventBus events keep the select-all
 * box in step or force a reload; the fragment registers in onCreateView and unregisters in
 * onDestroyView.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.myBaojia;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.MyBaojiaGanXianApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaDesBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.MyGanXianBaojiaUpBean;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.PuJiaTeJiaGanXianActivity;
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

public class MyGanXianFragment extends BaseFragment implements View.OnClickListener{

    private SendMineActivity mActivity;
    private LinearLayout fragment_ganxian;
    private XRecyclerView rv_frag_my_ganxian;
    private View view;
    private TextView my_baojia_filter,btn_item_baojia_edit,tv_my_baojia_search;
    private TextView  btn_item_baojia_tejia;
    private ArrorText at_origin_address, at_destination_address;
    private TextView tv_popu_baojia_starttime, tv_popu_baojia_endtime, tv_popu_baojia_clear, tv_popu_baojia_finish;
    /**
     * Whether the select-all box counts as ticked. Its own click toggles it, the two EventBus
     * handlers set it, and reload resets it to false.
     */
    private boolean isAll = false;
    private RadioButton rb_item_baojia;
    private RelativeLayout rl_choose_starttime, rl_choose_endtime;
    private EditText et_my_baojia;
    /**
     * Owns paging, refresh and the row list; the adapter is built on listManager.getAllList().
     */
    private ListManager<BaojiaDesBean> listManager = new ListManager<>(mActivity);
    /**
     * Request parameters for every load. Filters and the search keyword written here stay in place
     * across refreshes until setClear calls clearFliter.
     */
    private MyGanXianBaojiaUpBean mMyBaojiaUpBean = new MyGanXianBaojiaUpBean();
    List<BaojiaDesBean> mBaojiaDesBeans = new ArrayList<>();
    Context mContext;
    /**
     * Keys matched against EventBusBundle.getKey() in the subscriber methods below; events
     * carrying any other key are ignored.
     */
    public static final String SLINE__GANXIAN_CHOOSE_ALL = "CHOOSE_ALL";
    public static final String SLINE__GANXIAN_CHOOSE_NOT_ALL = "CHOOSE_NOT_ALL";
    public static final String REFLASE_GANXIAN = "REFLASE_GANXIAN";
    DropDownMenuView dropDownMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The cast assumes a SendMineActivity host; mActivity is later passed to
        // PuJiaTeJiaGanXianActivity.start.
        mActivity = (SendMineActivity) getActivity();
        mContext = getContext();
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods run only
        // between those two calls.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_my_gan_xian, container, false);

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
        // Loading starts only after every view that the list, the filters and onClick need has
        // been looked up.
        getListData();
    }

    private void getListData() {
        // Fixed values sent with every request; the filter and search paths change only the bean's
        // other fields.
        mMyBaojiaUpBean.setParam("1");
        mMyBaojiaUpBean.setT_type("1");
        mMyBaojiaUpBean.setP_type("3");
        // The adapter must exist before run() and before any click, because select-all, getChoose
        // and reload all use mMyBaojiaGanXianApdapter directly.
        mMyBaojiaGanXianApdapter = new MyBaojiaGanXianApdapter(mContext, listManager.getAllList());
        listManager
                .setRecyclerView(rv_frag_my_ganxian)
                .setLayoutManagerType(1)
                .setParamsObject(mMyBaojiaUpBean)
                .setAdapter(mMyBaojiaGanXianApdapter)
                .setUrl("Logistics/myoffer")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        // Parses each page's raw data as an array of BaojiaDesBean and hands it
                        // back to ListManager as a JSONArray; mBaojiaDesBeans keeps only the
                        // latest page.
                        mBaojiaDesBeans = JSONObject.parseArray(data, BaojiaDesBean.class);
                        return ListManager.getJSONArrayFromList(mBaojiaDesBeans);
                    }
                })
                .setOnItemClickListener(new ListManager.OnItemClickListener() {
                    // Row clicks and long clicks are ignored here.
                    @Override
                    public void OnItemClick(int position) {
                    }

                    @Override
                    public void OnItemLongClick(int position) {

                    }
                })
                .run();
    }

    private void conversionTejia(String pid) {
        // pid must be a single id; the tejia branch of onClick only calls this when exactly one
        // row is ticked.
        PuJiaTeJiaGanXianActivity.start(mActivity,pid);

    }

    MyBaojiaGanXianApdapter mMyBaojiaGanXianApdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_baojia_filter:
                // The filter button toggles the drop-down menu open or closed.
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                }else{
                    dropDownMenu.close();
                }
                break;

            case R.id.btn_item_baojia_tejia:
                // getChoose joins the pids with commas, so splitting on ',' counts the ticked
                // rows. "12" gives 1 part and opens the conversion screen, "12,15" gives 2 parts
                // and shows the toast, and no ticks gives an empty string, which also shows the
                // toast.
                if (getChoose()!= null){
                    String pid = getChoose();
                    if (!XStringUtils.isEmpty(pid)){
                        String[] temp = pid.split(",");
                        Logger.v("getLen"+temp.length);
                        if (temp.length == 1){
                            conversionTejia(pid);
                        }else {
                            ToastUtils.showMessage("请选择1条要转为特价的干线");
                        }
                    }else {
                        ToastUtils.showMessage("请选择1条要转为特价的干线");
                    }
                }else {
                    ToastUtils.showMessage("请选择1条要转为特价的干线");
                }


                break;
            case R.id.at_origin_address:
                // The pickers write the chosen address into the ArrorText; nothing is queried
                // until the finish button triggers getChooseResult.
                AddressPickerUtils.setSecondAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_destination_address:
                AddressPickerUtils.setSecondAddressPicker(at_destination_address, mContext);
                break;
            case R.id.rl_choose_starttime:
                // The row and its text both open the same date-time picker for the same target
                // TextView.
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
            case R.id.tv_popu_baojia_clear:
                // Clearing already reloads, so the menu only needs closing afterwards.
                setClear();
                dropDownMenu.close();
                break;
            case R.id.tv_popu_baojia_finish:
                getChooseResult();
                dropDownMenu.close();
                break;
            case R.id.tv_my_baojia_search:
                String search = et_my_baojia.getText().toString();
                // The placeholder text counts as empty. The keyword is stored before
                // getChooseResult, which also reads the current filter widgets, so a search
                // combines with any filters already chosen.
                if (!search.isEmpty() && !search.equals("请输入搜索内容")) {
                    mMyBaojiaUpBean.setKeyword(search);
                    getChooseResult();
                } else {
                    ToastUtils.showMessage("请输入搜索内容");
                }
                break;
            case R.id.rb_bottom_selete_all:
                // Select-all flips between the adapter's chooseAll and chooseNone. The box is set
                // explicitly because a RadioButton does not untick itself on a second click.
                if (isAll) {
                    mMyBaojiaGanXianApdapter.chooseNone();
                    rb_item_baojia.setChecked(false);
                } else {
                    mMyBaojiaGanXianApdapter.chooseAll();
                    rb_item_baojia.setChecked(true);
                }
                isAll = isAll ? false : true;
                break;
            case R.id.btn_item_select_delete:
                // The confirmation dialog receives the pid string captured at this moment.
                if (!XStringUtils.isEmpty(getChoose())) {
                    deleteCartDialog(getChoose());
                }else{
                    ToastUtils.showMessage("请选择要删除的线路");
                }

                break;
        }
    }



    private void deleteWithIDs(final String myPiecingIDs) {
        // Posts the comma-separated pids as attr_ids to Logistics/deloffer. Every outcome
        // dismisses the progress dialog, but only onSuccess reloads, so after a failure the list
        // and the ticks stay as they were.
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


    //根据筛选结果刷新里列表

    private void getChooseResult() {
        // Address content is expected in the form "province-city": "A-B" sets deliver province A
        // and city B. Empty content or the placeholder clears both fields, so the filter is
        // dropped.
        String start = at_origin_address.getContent();
        if (!start.isEmpty() && !start.equals("请选择始发地")) {
            String temp[] = start.split("-");
            mMyBaojiaUpBean.setDeliver_province(temp[0]);
            mMyBaojiaUpBean.setDeliver_city(temp[1]);
        } else {
            mMyBaojiaUpBean.setDeliver_province("");
            mMyBaojiaUpBean.setDeliver_city("");

        }

        String end = at_destination_address.getContent();
        if (!end.isEmpty() && !end.equals("请选择目的地")) {
            String temp[] = end.split("-");
            mMyBaojiaUpBean.setReceive_province(temp[0]);
            mMyBaojiaUpBean.setReceive_city(temp[1]);
        } else {
            mMyBaojiaUpBean.setReceive_province("");
            mMyBaojiaUpBean.setReceive_city("");
        }
        // The time texts follow the same rule: empty or placeholder text sends an empty string, so
        // the bean no longer filters by that time.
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
        // The bean now holds the widgets' state, so reload fetches page 1 with these filters.
        reload();
    }


    //筛选界面清空条件
    private void setClear() {
        // The exact placeholder strings must be restored, because getChooseResult compares against
        // them to decide that a filter is unset.
        at_origin_address.setContent("请选择始发地");
        at_destination_address.setContent("请选择目的地");
        tv_popu_baojia_starttime.setText("请选择开始时间");
        tv_popu_baojia_endtime.setText("请选择结束时间");
        et_my_baojia.setText("");
        // clearFliter is called on the bean itself, since the widgets reset above are read only
        // when getChooseResult next runs.
        mMyBaojiaUpBean.clearFliter();
        reload();

    }


    /**
     * Nothing is deleted unless the positive button is pressed; the negative button only closes
     * the dialog.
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


    private String getChoose() {
        // Joins the pid of every ticked row with commas in the map's iteration order and strips
        // the trailing comma. Pids 12 and 15 give "12,15"; no ticks gives "". Never returns null.
        StringBuilder builder = new StringBuilder();
        for (Integer key : mMyBaojiaGanXianApdapter.map.keySet()) {
            BaojiaDesBean cartBean = mMyBaojiaGanXianApdapter.map.get(key);
            builder.append(cartBean.getPid() + ",");
        }
        String s = builder.toString();
        if (!XStringUtils.isEmpty(s)) {
            s = s.substring(0, s.length() - 1);
        }else {
            s = "";
        }

        return s;
    }

    /**
     * Each subscriber receives every EventBusBundle and acts only on its own key, so all three run
     * for each post.
     */
    @Subscribe
    public void setAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE__GANXIAN_CHOOSE_ALL)) {
            rb_item_baojia.setChecked(true);
            isAll = true;
        }

    }

    @Subscribe
    public void setNotAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE__GANXIAN_CHOOSE_NOT_ALL)) {
            rb_item_baojia.setChecked(false);
            isAll = false;
        }

    }

    @Subscribe
    public void reflashList(EventBusBundle eventBusBundle){
        // Lets another screen force this list to refresh from page 1.
        if (eventBusBundle.getKey().equals(REFLASE_GANXIAN)){
            reload();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen reloads the list and clears the ticks, so returning to it shows fresh
        // data with nothing selected.
        reload();
    }

    /**
     * Reloads page 1. The ticks are kept by row position, so they and 全选 start empty again.
     */
    private void reload() {
        // Clearing the ticks before refreshing keeps getChoose from returning pids for rows that
        // no longer sit at those positions.
        mMyBaojiaGanXianApdapter.map.clear();
        rb_item_baojia.setChecked(false);
        isAll = false;
        listManager.refresh();
    }
}
