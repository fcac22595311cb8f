/*
 * Lists records fetched page by page from "Logistics/myoffer", lets the user narrow them by
 * origin, destination, time range and keyword, tick rows, and delete the ticked ones through
 * "Logistics/deloffer". Three pieces of state are shared: one MineCityBaoJiaBean carries every
 * filter value, the adapter's map holds the ticked rows, and isAll mirrors the select-all button.
 * Each filter change, clear, successful delete, matching event and pause ends in reload(), which
 * empties the ticks and refreshes the list. EventBus registration in onCreate is undone in
 * onDestroy, and all three subscriber methods receive every EventBusBundle and act only on their
 * own key.
 */
package com.norsavel.baichuanhui.business.deliverycity.managerTeJia;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliverycity.adapter.CityMyBaojiaTeJiaGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.bean.CityBaojiaDesBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.MineCityBaoJiaBean;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AddressPickerUtils;
import com.norsavel.baichuanhui.common.utils.TimeUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.utils.listmanager.ListManager;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.DropDownMenuView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

/**
 * One click listener serves every clickable view bound in initView; onClick tells them apart by
 * view id.
 */
public class MineCityTeJiaActivity extends BaseActivity implements View.OnClickListener{
    private EditText et_my_baojia;
    private TextView tv_my_baojia_search;
    private TextView my_baojia_filter;

    private ArrorText at_origin_address;
    private ArrorText at_destination_address;
    private TextView fabu;
    private TextView tv_popu_baojia_starttime;
    private RelativeLayout rl_choose_starttime;
    private TextView tv_popu_baojia_endtime;
    private RelativeLayout rl_choose_endtime;
    private TextView tv_popu_baojia_clear;
    private TextView tv_popu_baojia_finish;

    /**
     * Event keys compared by string value in setAllChoose and setNotAllChoose, so the string
     * contents, not the constant names, must match what is posted.
     */
    public static final String CITY_TEJIA_CHOOSE_ALL= "CITY_BAOJIA_CHOOSE_ALL";
    public static final String CITY_TEJIA_CHOOSE_NOT_ALL = "CITY_BAOJIA_CHOOSE_NOT_ALL";
    private RadioButton rb_item_baojia;
    private TextView btn_item_baojia_edit;
    private TextView btn_item_baojia_tejia;
    /**
     * Tracks whether the select-all button is checked. The button flips it, the two select events
     * set it, and reload resets it to false.
     */
    private boolean isAll = false;
    private DropDownMenuView dropDownMenu;
    /**
     * Single filter bean, changed in place by getChooseResult, the search action and setClear. The
     * same instance is handed to the list manager as its params object.
     */
    private MineCityBaoJiaBean mMineCityBaoJiaBean;
    private Context mContext;
    private XRecyclerView rv_frag_my_ganxian;
    private CityMyBaojiaTeJiaGanXianApdapter mCityMyBaojiaGanXianApdapter;
    private TitleBar titlebar_city_gan_xian_mine;

    /**
     * 通知刷新列表
     */
    public static final String CITY_NOTIFIY_LIST = "CITY_NOTIFIY_LIST";
    private ListManager<CityBaojiaDesBean> listManager;

    /**
     * The bean is created here so it already exists when getListData hands it to the list manager
     * during onCreate.
     */
    public MineCityTeJiaActivity() {
        mMineCityBaoJiaBean = new MineCityBaoJiaBean();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_city_te_jia);
        // Registration must be paired with the unregister in onDestroy, or the event bus keeps a
        // reference to this activity.
        EventBus.getDefault().register(this);
        mContext = this;
        initView();
    }
    public static void start(Context context){
        Intent it = new Intent(context,MineCityTeJiaActivity.class);
        context.startActivity(it);
    }
    /**
     * Binds views and listeners, then calls getListData last, because reload() and getChoose()
     * depend on the adapter and list manager it creates.
     */
    private void initView() {
        titlebar_city_gan_xian_mine = (TitleBar) findViewById(R.id.titlebar_city_gan_xian_mine);
        et_my_baojia = (EditText) findViewById(R.id.et_my_baojia);
        tv_my_baojia_search = (TextView) findViewById(R.id.tv_my_baojia_search);
        tv_my_baojia_search.setOnClickListener(this);

        my_baojia_filter = (TextView) findViewById(R.id.my_baojia_filter);
        my_baojia_filter.setOnClickListener(this);
        at_origin_address = (ArrorText) findViewById(R.id.at_origin_address);
        at_origin_address.setOnClickListener(this);
        at_destination_address = (ArrorText) findViewById(R.id.at_destination_address);
        at_destination_address.setOnClickListener(this);
        fabu = (TextView) findViewById(R.id.fabu);
        fabu.setOnClickListener(this);
        tv_popu_baojia_starttime = (TextView) findViewById(R.id.tv_popu_baojia_starttime);
        tv_popu_baojia_starttime.setOnClickListener(this);
        rl_choose_starttime = (RelativeLayout) findViewById(R.id.rl_choose_starttime);
        rl_choose_starttime.setOnClickListener(this);
        tv_popu_baojia_endtime = (TextView) findViewById(R.id.tv_popu_baojia_endtime);
        tv_popu_baojia_endtime.setOnClickListener(this);
        rl_choose_endtime = (RelativeLayout) findViewById(R.id.rl_choose_endtime);
        rl_choose_endtime.setOnClickListener(this);
        tv_popu_baojia_clear = (TextView) findViewById(R.id.tv_popu_baojia_clear);
        tv_popu_baojia_clear.setOnClickListener(this);
        tv_popu_baojia_finish = (TextView) findViewById(R.id.tv_popu_baojia_finish);
        tv_popu_baojia_finish.setOnClickListener(this);
        // Filter panel toggled by my_baojia_filter; the clear and finish buttons inside it close
        // it after acting.
        dropDownMenu = (DropDownMenuView) findViewById(R.id.ddm_ganxian_choose);

        rv_frag_my_ganxian = (XRecyclerView) findViewById(R.id.rv_frag_my_ganxian);
        rb_item_baojia = (RadioButton) findViewById(R.id.rb_bottom_selete_all);
        rb_item_baojia.setOnClickListener(this);
        btn_item_baojia_edit = (TextView) findViewById(R.id.btn_item_select_delete);
        btn_item_baojia_edit.setOnClickListener(this);
        btn_item_baojia_tejia = (TextView) findViewById(R.id.btn_item_baojia_tejia);
        btn_item_baojia_tejia.setOnClickListener(this);
        getListData();
    }

    private void getListData() {
        mMineCityBaoJiaBean.setParam("2");
        mMineCityBaoJiaBean.setT_type("2");
        listManager = new ListManager<>(this);
        // The adapter is built over listManager.getAllList(), so it shows whatever list the
        // manager fills.
        mCityMyBaojiaGanXianApdapter = new CityMyBaojiaTeJiaGanXianApdapter(mContext, listManager.getAllList());
        listManager.setRecyclerView(rv_frag_my_ganxian)
                .setLayoutManagerType(1)
                .setParamsObject(mMineCityBaoJiaBean)
                .setAdapter(mCityMyBaojiaGanXianApdapter)
                .setUrl("Logistics/myoffer")
                .isLoadMore(true)
                .isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        // Parses the response data as an array of CityBaojiaDesBean and turns it
                        // back into a JSONArray. For example, data holding two objects gives two
                        // beans and then two array elements.
                        List<CityBaojiaDesBean> diassBeans = JSONObject.parseArray(data, CityBaojiaDesBean.class);

                        return ListManager.getJSONArrayFromList(diassBeans);
                    }
                })
                .setOnItemClickListener(new ListManager.OnItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                    }

                    @Override
                    public void OnItemLongClick(int position) {
                    }
                }).run();
    }

    /**
     * Copies the four filter views into the bean and then reloads. Empty text or a placeholder
     * prompt becomes "", so that filter is cleared rather than sent as prompt text.
     */
    private void getChooseResult() {
        String start = at_origin_address.getContent();
        if (start.isEmpty() || start.equals("请选择始发地")) {
            mMineCityBaoJiaBean.setDeliver_province("");
            mMineCityBaoJiaBean.setDeliver_city("");
            mMineCityBaoJiaBean.setDeliver_area("");
        } else {
            // Expects the picker text as "province-city-area". For example, "广东-深圳-南山" splits into
            // province 广东, city 深圳 and area 南山.
            String[] temp = start.split("-");
            mMineCityBaoJiaBean.setDeliver_province(temp[0]);
            mMineCityBaoJiaBean.setDeliver_city(temp[1]);
            mMineCityBaoJiaBean.setDeliver_area(temp[2]);
        }
        String end = at_destination_address.getContent();
        if (end.isEmpty() || end.equals("请选择目的地")) {
            mMineCityBaoJiaBean.setReceive_province("");
            mMineCityBaoJiaBean.setReceive_city("");
            mMineCityBaoJiaBean.setReceive_area("");
        } else {
            String[] temp = end.split("-");
            mMineCityBaoJiaBean.setReceive_province(temp[0]);
            mMineCityBaoJiaBean.setReceive_city(temp[1]);
            mMineCityBaoJiaBean.setReceive_area(temp[2]);
        }

        // Times are stored exactly as the picker wrote them into the text views.
        String start_tiem = tv_popu_baojia_starttime.getText().toString();
        if (start_tiem.isEmpty() || start_tiem.equals("请选择开始时间")) {
            mMineCityBaoJiaBean.setStart_time("");
        } else {
            mMineCityBaoJiaBean.setStart_time(start_tiem);
        }
        String end_tiem = tv_popu_baojia_endtime.getText().toString();
        if (end_tiem.isEmpty() || end_tiem.equals("请选择结束时间")) {
            mMineCityBaoJiaBean.setEnd_time("");
        } else {
            mMineCityBaoJiaBean.setEnd_time(end_tiem);
        }
        reload();
    }

    /**
     * Joins the pid of every ticked row with commas. For example, ticked rows with pids 7 and 9
     * build "7,9,", which is trimmed to "7,9".
     */
    private String getChoose() {
        StringBuilder builder = new StringBuilder();
        for (Integer key : mCityMyBaojiaGanXianApdapter.map.keySet()) {
            CityBaojiaDesBean cartBean = mCityMyBaojiaGanXianApdapter.map.get(key);
            builder.append(cartBean.getPid() + ",");
        }
        String s = builder.toString();
        // The trailing comma is removed only when something was appended; with no ticks the result
        // stays "".
        if (!XStringUtils.isEmpty(s)) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /**
     * Only the positive button deletes. The negative button has an empty handler, so it just
     * closes the dialog.
     */
    public void deleteCartDialog(final String cids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
     * The progress dialog is dismissed in each of the four callbacks. Only onSuccess reloads, so
     * after a failure the list and the ticks stay as they were.
     */
    private void deleteWithIDs(String myPiecingIDs) {
        showprogressDialog();
        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder()
                .setUrl("Logistics/deloffer")
                .setParams("param", "2")
                .setParams("t_type", "1")
                .setParams("p_type", "1")
                .setParams("attr_ids", myPiecingIDs)

                .build();
        xRetrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(String json) {
                dismissProgressDialog();

                ToastUtils.showMessage("删除成功");
                reload();
            }

            @Override
            public void onNoData(String json) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_baojia_search:
                // A non-empty keyword is required. Once set, it stays in the bean until setClear,
                // and getChooseResult also applies the current panel filters before reloading.
                String search = et_my_baojia.getText().toString();
                if (search.isEmpty() || search.equals("请输入搜索内容")) {
                    ToastUtils.showMessage("请输入搜索内容");
                    return;
                } else {
                    mMineCityBaoJiaBean.setKeyword(search);

                }
                getChooseResult();
                break;
            case R.id.at_origin_address:
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;
            case R.id.my_baojia_filter:
                // The same button opens and closes the panel depending on its current state.
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                } else {
                    dropDownMenu.close();
                }

                break;
            // The time text and its surrounding row open the same picker; the end-time pair below
            // works the same way.
            case R.id.tv_popu_baojia_starttime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
            case R.id.rl_choose_starttime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
            case R.id.tv_popu_baojia_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;
            case R.id.rl_choose_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;
            case R.id.tv_popu_baojia_clear:
                // setClear already reloads, so only the panel needs closing here.
                setClear();

                dropDownMenu.close();
                break;
            case R.id.tv_popu_baojia_finish:
                getChooseResult();
                dropDownMenu.close();
                break;
            // isAll picks the direction. For example, when it is false the adapter ticks every
            // row, the button is checked, and isAll becomes true.
            case R.id.rb_bottom_selete_all:
                if (isAll) {
                    mCityMyBaojiaGanXianApdapter.chooseNone();
                    rb_item_baojia.setChecked(false);
                } else {
                    mCityMyBaojiaGanXianApdapter.chooseAll();
                    rb_item_baojia.setChecked(true);
                }
                isAll = isAll ? false : true;
                break;
            case R.id.btn_item_select_delete:
                // getChoose runs twice, once for the check and once for the dialog. Both runs read
                // the same unchanged map, so they give the same string.
                if (XStringUtils.isEmpty(getChoose())) {
                    ToastUtils.showMessage("请选择要删除的线路");
                } else {
                    deleteCartDialog(getChoose());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any EventBusBundle carrying CITY_NOTIFIY_LIST reloads the list.
     */
    @Subscribe()
    public void notifiyList(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(CITY_NOTIFIY_LIST)) {
            reload();
        }
    }

    /**
     * Reloading on pause refreshes the list and drops the ticks and the select-all state each time
     * the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Puts back the exact placeholder texts that getChooseResult treats as empty, clears the
     * keyword field, resets the bean's filters and reloads.
     */
    private void setClear() {
        at_origin_address.setContent("请选择始发地");
        at_destination_address.setContent("请选择目的地");

        tv_popu_baojia_starttime.setText("请选择开始时间");
        tv_popu_baojia_endtime.setText("请选择结束时间");
        et_my_baojia.setText("");
        mMineCityBaoJiaBean.clearFilter();
        reload();
    }

    /**
     * Only the button and flag are updated here; chooseAll is not called, so the adapter's ticks
     * are left as they are.
     */
    @Subscribe()
    public void setAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(CITY_TEJIA_CHOOSE_ALL)) {
            rb_item_baojia.setChecked(true);
            isAll = true;
        }
    }

    @Subscribe()
    public void setNotAllChoose(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(CITY_TEJIA_CHOOSE_NOT_ALL)) {
            rb_item_baojia.setChecked(false);
            isAll = false;
        }
    }

    /**
     * Reloads page 1. The ticks are kept by row position, so they and 全选 start empty again.
     */
    private void reload() {
        // The map is cleared before the refresh so that no tick stays attached to a position that
        // will show a different row.
        mCityMyBaojiaGanXianApdapter.map.clear();
        rb_item_baojia.setChecked(false);
        isAll = false;
        // The refresh re-runs the list request with the current bean values.
        listManager.refresh();
    }
}
