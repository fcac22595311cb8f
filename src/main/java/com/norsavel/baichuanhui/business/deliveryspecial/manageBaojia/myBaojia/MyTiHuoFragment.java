/*
 * Shows the user's pickup or delivery quotes as a paged, pull-to-refresh list loaded from
 * "Logistics/myoffer", with a drop-down filter, keyword search, select-all, delete and
 * convert-to-special actions. Every filter input is written into the one mMyBaojiaUpBean that
 * ListManager posts as its parameters, and each change ends in reload(), which clears the ticks
 * and the 全选 state before fetching page 1 again. Ticked rows live in the adapter's map, and
 * getChoose joins their pids with commas for deleting or converting. EventBus messages keyed by
 * the three constants keep the 全选 button in step and trigger reloads. The fragment registers on
 * the bus in onCreateView and unregisters in onDestroyView.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.myBaojia;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.MyBaojiaTiSongHuoApdapter;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaTiSongHuoBean;
import com.norsavel.baichuanhui.business.deliveryspecial.bean.MyTiSongHuoBaojiaUpBean;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.EditTeJianTiSongHuoActivity;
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

public class MyTiHuoFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    DropDownMenuView dropDownMenu;
    private TextView my_baojia_filter;
    private XRecyclerView rv_frag_my_ganxian;
    List<BaojiaTiSongHuoBean> mBaojiaDesBeans = new ArrayList<>();
    Context mContext;
    private EditText et_my_baojia;
    private TextView tv_my_baojia_search;

    /**
     * Read by conversionTejia and deleteWithIDs to pick the values they send; it stays "" when the
     * no-arg constructor is used.
     */
    String type = "";//1提货、2送货传递进来的参数
    /**
     * Sent as p_type when loading the list, so it picks which quotes the server returns.
     */
    String list_type = "";//列表tab切换的标识、其实和type一样
    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private TextView tv_popu_baojia_starttime;
    private TextView tv_popu_baojia_endtime;
    private TextView tv_popu_baojia_clear;
    private TextView tv_popu_baojia_finish;
    private RelativeLayout rl_choose_starttime;
    private RelativeLayout rl_choose_endtime;
    private ListManager<BaojiaTiSongHuoBean> listManager;
    private RadioButton rb_item_baojia;
    private TextView btn_item_baojia_edit;
    private TextView btn_item_baojia_tejia;
    /**
     * Comes from a cast of the host activity, so this fragment can only be shown inside
     * SendMineActivity; any other host throws ClassCastException in onCreateView.
     */
    private SendMineActivity mActivity;
    MyBaojiaTiSongHuoApdapter mMyBaojiaTiSongHuoApdapter;
    /**
     * Keys of EventBusBundle messages; both the pickup and the delivery instance subscribe with
     * the same keys, so one post reaches both while they are registered.
     */
    public static final String SLINE_TISONG_CHOOSE_ALL = "SLINE_TISONG_CHOOSE_ALL";
    public static final String SLINE_TISONG_CHOOSE_NOT_ALL = "SLINE_TISONG_CHOOSE_NOT_ALL";
    public static final String REFLASE_TISONG = "REFLASE_TISONG";
    /**
     * Mirrors the 全选 button: flipped on each tap, forced by the two select events, reset to false
     * by reload.
     */
    private boolean isAll = false;
    /**
     * The single request object handed to ListManager; search, finish and clear change it in
     * place, so the next refresh sends the new values.
     */
    private MyTiSongHuoBaojiaUpBean mMyBaojiaUpBean = new MyTiSongHuoBaojiaUpBean();

    /**
     * Leaves type and list_type empty, so the list request sends an empty p_type.
     */
    public MyTiHuoFragment() {
    }

    /**
     * Used by SendMineActivity with "1","1" for pickup and "2","2" for delivery.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public MyTiHuoFragment(String type, String list_type) {
        Logger.i("applog@ MyTiHuoFragment 初始化时拿到的p_type:" + type);
        Logger.i("applog@ MyTiHuoFragment 初始化时拿到的list_type:" + list_type);

        this.type = type;
        this.list_type = list_type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // Paired with unregister in onDestroyView, so events are only handled while the view
        // exists.
        EventBus.getDefault().register(this);
        mActivity = (SendMineActivity) getActivity();
        view = inflater.inflate(R.layout.fragment_my_gan_xian, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rv_frag_my_ganxian = (XRecyclerView) view.findViewById(R.id.rv_frag_my_ganxian);
        my_baojia_filter = (TextView) view.findViewById(R.id.my_baojia_filter);
        my_baojia_filter.setOnClickListener(this);
        et_my_baojia = (EditText) view.findViewById(R.id.et_my_baojia);
        tv_my_baojia_search = (TextView) view.findViewById(R.id.tv_my_baojia_search);
        tv_my_baojia_search.setOnClickListener(this);
        rb_item_baojia = (RadioButton) view.findViewById(R.id.rb_bottom_selete_all);//全选
        rb_item_baojia.setOnClickListener(this);
        btn_item_baojia_edit = (TextView) view.findViewById(R.id.btn_item_select_delete);//删除 此处ID不要变
        btn_item_baojia_edit.setOnClickListener(this);
        btn_item_baojia_tejia = (TextView) view.findViewById(R.id.btn_item_baojia_tejia);//转为特价
        btn_item_baojia_tejia.setOnClickListener(this);
        //下拉框span
        dropDownMenu = (DropDownMenuView) view.findViewById(R.id.ddm_ganxian_choose);
        //起始地址 发地
        at_origin_address = (ArrorText) view.findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        //目的地 到地
        at_destination_address = (ArrorText) view.findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        //开始时间
        tv_popu_baojia_starttime = (TextView) view.findViewById(R.id.tv_popu_baojia_starttime);
        tv_popu_baojia_starttime.setOnClickListener(this);
        //结束时间
        tv_popu_baojia_endtime = (TextView) view.findViewById(R.id.tv_popu_baojia_endtime);
        tv_popu_baojia_endtime.setOnClickListener(this);
        //清空选项
        tv_popu_baojia_clear = (TextView) view.findViewById(R.id.tv_popu_baojia_clear);
        tv_popu_baojia_clear.setOnClickListener(this);
        //完成选项
        tv_popu_baojia_finish = (TextView) view.findViewById(R.id.tv_popu_baojia_finish);
        tv_popu_baojia_finish.setOnClickListener(this);
        //开始时间item
        rl_choose_starttime = (RelativeLayout) view.findViewById(R.id.rl_choose_starttime);
        rl_choose_starttime.setOnClickListener(this);
        //结束时间item
        rl_choose_endtime = (RelativeLayout) view.findViewById(R.id.rl_choose_endtime);
        rl_choose_endtime.setOnClickListener(this);
        // Runs last because it needs rv_frag_my_ganxian and starts the first load at once.
        getFraShowList();
    }

    //加载报价列表
    private void getFraShowList() {
        // param and t_type are fixed at "1"; only p_type varies between the two tabs.
        mMyBaojiaUpBean.setParam("1");
        mMyBaojiaUpBean.setT_type("1");
        mMyBaojiaUpBean.setP_type(list_type);
        listManager = new ListManager<>((AppCompatActivity) getActivity());
        // The adapter is built over listManager.getAllList(), so the rows it shows are the list
        // that ListManager fills on each page load.
        mMyBaojiaTiSongHuoApdapter = new MyBaojiaTiSongHuoApdapter(mContext, listManager.getAllList(), type);
        listManager
                .setRecyclerView(rv_frag_my_ganxian)
                .setLayoutManagerType(1)
                .setParamsObject(mMyBaojiaUpBean)
                .setAdapter(mMyBaojiaTiSongHuoApdapter)
                .setUrl("Logistics/myoffer")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        // Each page's JSON is parsed into beans and turned back into a JSONArray
                        // for ListManager; mBaojiaDesBeans keeps only the latest page.
                        mBaojiaDesBeans = JSON.parseArray(data, BaojiaTiSongHuoBean.class);
                        return ListManager.getJSONArrayFromList(mBaojiaDesBeans);
                    }
                })
                .setOnItemClickListener(new ListManager.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                    }

                    @Override
                    public void OnItemLongClick(int position) {
                    }
                })
                .run();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_baojia_filter://切换下拉
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                } else {
                    dropDownMenu.close();
                }
                break;

            case R.id.tv_my_baojia_search://搜索
                String search = et_my_baojia.getText().toString();
                // The prompt text is rejected as well as an empty field. A valid keyword goes
                // through getChooseResult, so a search also applies whatever is set in the filter
                // panel.
                if (search.isEmpty() || search.equals("请输入搜索内容")) {
                    ToastUtils.showMessage("请输入搜索内容");
                } else {
                    mMyBaojiaUpBean.setKeyword(search);
                    getChooseResult();
                }
                break;

            case R.id.tv_popu_baojia_clear://清空
                // setClear also reloads, so the list drops all filters at once.
                setClear();
                dropDownMenu.close();
                break;

            case R.id.tv_popu_baojia_finish://完成
                getChooseResult();
                dropDownMenu.close();
                break;

            case R.id.at_origin_address://起始搜索
                // The picker writes its result into the ArrorText, and getChooseResult reads it
                // back from there.
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;

            case R.id.at_destination_address://目的地搜索
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;

            case R.id.tv_popu_baojia_starttime://开始时间
                // The time text and the row around it open the same picker on the same TextView.
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;

            case R.id.rl_choose_starttime://开始时间item
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;

            case R.id.tv_popu_baojia_endtime://结束时间
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;

            case R.id.rl_choose_endtime://结束时间item
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;

            case R.id.btn_item_baojia_tejia://转为特价
                if (getChoose() != null) {
                    String pid = getChoose();
                    // An empty pid means nothing is ticked. The id list is then split on commas,
                    // so "12,15" gives 2 parts and only a single ticked row is converted.
                    if (XStringUtils.isEmpty(pid)) {
                        ToastUtils.showMessage("请选择1条要转为特价的干线");
                    } else {
                        int len = pid.split(",").length;
                        if (len == 1) {
                            conversionTejia(pid);
                        } else {
                            ToastUtils.showMessage("请选择1条要转为特价的线路");
                        }
                    }
                } else {
                    ToastUtils.showMessage("请选择1条要转为特价的线路");
                }
                break;

            case R.id.btn_item_select_delete://删除
                // getChoose is read twice, once to test and once to pass on; both reads come from
                // the same map.
                if (!XStringUtils.isEmpty(getChoose())) {
                    deleteCartDialog(getChoose());
                } else {
                    ToastUtils.showMessage("请选择要删除的线路");
                }
                break;

            case R.id.rb_bottom_selete_all://选择全部
                // A tap flips between all and none. Starting from false it calls chooseAll and
                // checks the button, then isAll becomes true for the next tap.
                if (isAll) {
                    mMyBaojiaTiSongHuoApdapter.chooseNone();
                    rb_item_baojia.setChecked(false);
                } else {
                    mMyBaojiaTiSongHuoApdapter.chooseAll();
                    rb_item_baojia.setChecked(true);
                }

                isAll = isAll ? false : true;
                break;
        }
    }

    //转为特价
    private void conversionTejia(String pid) {
        Logger.i("applog@ 转为特价跳转也面前的样式 type: " + type);
        // The special editor counts 1 as delivery and 2 as pickup (as MyTeJiaTiSongFragment passes).
        EditTeJianTiSongHuoActivity.start(mActivity,pid,type.equals("1") ? "2" : "1");
    }

    //清空上次选择选项
    private void setClear() {
        // These prompts are the exact strings getChooseResult treats as "not set".
        at_origin_address.setContent("请选择始发地");
        at_destination_address.setContent("请选择目的地");
        tv_popu_baojia_starttime.setText("请选择开始时间");
        tv_popu_baojia_endtime.setText("请选择结束时间");
        et_my_baojia.setText("");
        // The bean's own filter reset, so the reload below sends no leftover filters.
        mMyBaojiaUpBean.clearFliter();
        reload();
    }

    //获取搜索结果
    private void getChooseResult() {
        //起始位置
        String start = at_origin_address.getContent();
        // An unset origin sends three empty strings. Otherwise the text is split on '-' and its
        // first three parts become province, city and area, so "A-B-C" gives A, B and C.
        if (start.isEmpty() || start.equals("请选择始发地")) {
            mMyBaojiaUpBean.setDeliver_province("");
            mMyBaojiaUpBean.setDeliver_city("");
            mMyBaojiaUpBean.setDeliver_area("");
        } else {
            String[] temp = start.split("-");
            mMyBaojiaUpBean.setDeliver_province(temp[0]);
            mMyBaojiaUpBean.setDeliver_city(temp[1]);
            mMyBaojiaUpBean.setDeliver_area(temp[2]);
        }
        //目的地
        String end = at_destination_address.getContent();
        if (end.isEmpty() || end.equals("请选择目的地")) {
            mMyBaojiaUpBean.setReceive_province("");
            mMyBaojiaUpBean.setReceive_city("");
            mMyBaojiaUpBean.setReceive_area("");
        } else {
            String[] temp = end.split("-");
            mMyBaojiaUpBean.setReceive_province(temp[0]);
            mMyBaojiaUpBean.setReceive_city(temp[1]);
            mMyBaojiaUpBean.setReceive_area(temp[2]);
        }
        //开始时间
        String start_tiem = tv_popu_baojia_starttime.getText().toString();

        // Times are sent as the text the picker put on screen.
        if (start_tiem.isEmpty() || start_tiem.equals("请选择开始时间")) {
            mMyBaojiaUpBean.setStart_time("");
        } else {
            mMyBaojiaUpBean.setStart_time(start_tiem);
        }
        //结束时间
        String end_tiem = tv_popu_baojia_endtime.getText().toString();
        if (end_tiem.isEmpty() || end_tiem.equals("请选择结束时间")) {
            mMyBaojiaUpBean.setEnd_time("");
        } else {
            mMyBaojiaUpBean.setEnd_time(end_tiem);
        }

        // Nothing is sent until reload refreshes with the updated bean.
        reload();
    }

    //移除该线路dialog
    public void deleteCartDialog(final String cids) {
        // Cancel only closes the dialog; only 确定 sends the delete request.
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

    //拿到列表中的信息
    private String getChoose() {
        // Map keys are row positions and values are the ticked beans. Pids 7 and 9 build "7,9,",
        // and the trailing comma is cut to give "7,9"; no ticks give "".
        StringBuilder builder = new StringBuilder();
        for (Integer key : mMyBaojiaTiSongHuoApdapter.map.keySet()) {
            BaojiaTiSongHuoBean cartBean = mMyBaojiaTiSongHuoApdapter.map.get(key);
            builder.append(cartBean.getPid() + ",");
        }
        String s = builder.toString();
        return !XStringUtils.isEmpty(s) ? s.substring(0, s.length() - 1) : "";
    }

    //data中  attr_ids	解析选择的数据（传id）来自本类方法 getChoose 拿到
    private void deleteWithIDs(String myPiecingIDs) {
        // Every one of the four result callbacks dismisses this dialog.
        showprogressDialog();
        String temp = "";
        // type "1" sends p_type "2", "2" sends "3" and "3" sends "1"; any other type leaves p_type
        // "".
        if (type.equals("1")){//前面代表type后面表示p_type
            temp ="2";
        }else if (type.equals("2")){
            temp = "3";
        }else if (type.equals("3")){
            temp ="1";
        }
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/deloffer")
                .setParams("param", "1")
                .setParams("p_type", temp)
                .setParams("attr_ids", myPiecingIDs)
                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String data) {
                // A successful delete reloads, which also clears the ticks of the deleted rows.
                dismissProgressDialog();
                ToastUtils.showMessage("删除成功");
                reload();

            }

            @Override
            public void onNoData(String data) {
                // No data and the two error callbacks only dismiss the dialog; nothing is shown to
                // the user.
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }

        });

    }

    /**
     * All three subscribers receive every EventBusBundle and act only on their own key.
     */
    @Subscribe
    public void setAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE_TISONG_CHOOSE_ALL)) {
            rb_item_baojia.setChecked(true);
            isAll = true;
        }
    }

    @Subscribe
    public void setNotAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(SLINE_TISONG_CHOOSE_NOT_ALL)) {
            rb_item_baojia.setChecked(false);
            isAll = false;
        }
    }


    @Subscribe
    public void reflashList(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(REFLASE_TISONG)) {
            reload();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onDestroy matches the registration in onCreateView,
        // which runs again when the view is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1. The ticks are kept by row position, so they and 全选 start empty again.
     */
    private void reload() {
        mMyBaojiaTiSongHuoApdapter.map.clear();
        rb_item_baojia.setChecked(false);
        isAll = false;
        // The refresh posts mMyBaojiaUpBean with whatever filters it holds at this moment.
        listManager.refresh();
    }
}
