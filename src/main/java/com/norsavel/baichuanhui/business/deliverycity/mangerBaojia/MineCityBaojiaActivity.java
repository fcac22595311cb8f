/*
 * Shows the signed-in user's own city delivery quotes as a paged list with pull-to-refresh, and
 * lets them filter, delete or convert quotes into special offers. One MineCityBaoJiaBean holds the
 * list request parameters and is given to ListManager. The search box and the drop-down filter
 * panel write into that bean, then reload() refreshes the list. Ticked rows live in the adapter's
 * map, which feeds deletion and the special-offer screen. The select-all button, isAll and the
 * adapter are kept in step by EventBus events, which are registered in onCreate and unregistered
 * in onDestroy.
 */
package com.norsavel.baichuanhui.business.deliverycity.mangerBaojia;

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
import com.norsavel.baichuanhui.business.deliverycity.adapter.CityMyBaojiaGanXianApdapter;
import com.norsavel.baichuanhui.business.deliverycity.bean.CityBaojiaDesBean;
import com.norsavel.baichuanhui.business.deliverycity.bean.MineCityBaoJiaBean;
import com.norsavel.baichuanhui.business.deliverycity.managerTeJia.EditCityTeJiaActivity;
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
 * Each click in the screen goes to onClick. Select-all state and list refreshes can also come from
 * outside through three EventBus keys.
 */
public class MineCityBaojiaActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private CityMyBaojiaGanXianApdapter mCityMyBaojiaGanXianApdapter;
    /**
     * Created once and changed in place by the filters. Resetting it to a new object would leave
     * ListManager with the old parameters.
     */
    private MineCityBaoJiaBean mMineCityBaoJiaBean = new MineCityBaoJiaBean();
    /**
     * Built in getListData. Every reload() calls refresh on it, so initView must run before any
     * reload.
     */
    private ListManager<CityBaojiaDesBean> listManager;
    /**
     * Event key that makes notifiyList refresh the list.
     */
    public static final String CITY_NOTIFIY_BAOJIA_LIST = "CITY_NOTIFIY_BAOJIA_LIST";//更新报价列表

    private TitleBar titlebar_city_gan_xian_mine;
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
    private DropDownMenuView ddm_ganxian_choose;
    private XRecyclerView rv_frag_my_ganxian;
    private RadioButton rb_item_baojia;
    private TextView btn_item_baojia_edit;
    private TextView btn_item_baojia_tejia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_city_baojia);
        mContext = this;
        // Registered before initView so that list events are not lost. Every @Subscribe method
        // below receives every EventBusBundle posted.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Opens this screen with no extras; the list needs none because its parameters are set in
     * getListData.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, MineCityBaojiaActivity.class);
        context.startActivity(it);
    }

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

        ddm_ganxian_choose = (DropDownMenuView) findViewById(R.id.ddm_ganxian_choose);

        rv_frag_my_ganxian = (XRecyclerView) findViewById(R.id.rv_frag_my_ganxian);

        // The select-all radio button. Its clicks reach onClick under the id rb_bottom_selete_all.
        rb_item_baojia = (RadioButton) findViewById(R.id.rb_bottom_selete_all);
        rb_item_baojia.setOnClickListener(this);

        // Although the field name says edit, this view is the delete button, and its clicks reach
        // onClick under btn_item_select_delete.
        btn_item_baojia_edit = (TextView) findViewById(R.id.btn_item_select_delete);
        btn_item_baojia_edit.setOnClickListener(this);

        btn_item_baojia_tejia = (TextView) findViewById(R.id.btn_item_baojia_tejia);

        btn_item_baojia_tejia.setOnClickListener(this);

        // Same view as ddm_ganxian_choose. onClick opens and closes the panel through this field.
        dropDownMenu = (DropDownMenuView) findViewById(R.id.ddm_ganxian_choose);


//        初始化列表信息
        getListData();


    }

    /**
     * Copies the drop-down panel into the filter bean and reloads. Placeholder or empty text
     * clears that part of the filter.
     */
    private void getChooseResult() {
        String start = at_origin_address.getContent();
        if (start.isEmpty() || start.equals("请选择始发地")) {

            mMineCityBaoJiaBean.setDeliver_province("");
            mMineCityBaoJiaBean.setDeliver_city("");
            mMineCityBaoJiaBean.setDeliver_area("");
        } else {
            // Picker text is split on "-" into three parts, e.g. "A-B-C" gives province A, city B,
            // area C.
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

        // Times are passed on exactly as the picker wrote them into the TextView.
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

        // Reloading also clears any ticks, because rows may change under the new filter.
        reload();
    }

    /**
     * Sets the fixed parameters param "2" and t_type "1" on the bean, then wires the list to
     * Logistics/myoffer with paging and pull refresh.
     */
    private void getListData() {
        mMineCityBaoJiaBean.setParam("2");
        mMineCityBaoJiaBean.setT_type("1");
        listManager = new ListManager<>(this);
        // The adapter is given ListManager's own list, so rows that ListManager loads show up
        // without copying.
        mCityMyBaojiaGanXianApdapter = new CityMyBaojiaGanXianApdapter(mContext, listManager.getAllList());
        listManager.setRecyclerView(rv_frag_my_ganxian).setLayoutManagerType(1)
                .setParamsObject(mMineCityBaoJiaBean).setAdapter(mCityMyBaojiaGanXianApdapter)
                .setUrl("Logistics/myoffer").isLoadMore(true).isPullRefresh(true)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        // Parses each page's data as a CityBaojiaDesBean array and hands it back
                        // to ListManager as a JSONArray.
                        List<CityBaojiaDesBean> diassBeans = JSONObject.parseArray(data, CityBaojiaDesBean.class);
                        return ListManager.getJSONArrayFromList(diassBeans);
                    }
                }).setOnItemClickListener(new ListManager.OnItemClickListener() {
            // Tapping or long-pressing a row does nothing; selection goes through the adapter's
            // map.
            @Override
            public void OnItemClick(int position) {
            }

            @Override
            public void OnItemLongClick(int position) {

            }
        }).run();
    }

    /**
     * Joins the pids of the ticked rows with commas in the map's key order. For example, rows
     * holding pids 11 and 15 give "11,15". No ticks gives "".
     */
    private String getChoose() {
        StringBuilder builder = new StringBuilder();
        for (Integer key :
                mCityMyBaojiaGanXianApdapter.map.keySet()) {
            CityBaojiaDesBean cartBean = mCityMyBaojiaGanXianApdapter.map.get(key);
            builder.append(cartBean.getPid() + ",");
        }
        String s = builder.toString();
        if (XStringUtils.isEmpty(s)) return "";
        // Drops the trailing comma that the loop adds after the last pid.
        s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Asks for confirmation first. Cancel only closes the dialog; OK sends the ids to
     * deleteWithIDs.
     */
    public void deleteCartDialog(final String cids) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MineCityBaojiaActivity.this);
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
     * Posts the comma-joined pids to Logistics/deloffer with fixed param "2", t_type "2" and
     * p_type "1".
     */
    private void deleteWithIDs(String myPiecingIDs) {
        showprogressDialog();

        XRetrofitUtils xRetrofitUtils = new XRetrofitUtils.Builder().setUrl("Logistics/deloffer")
                .setParams("param", "2")
                .setParams("t_type", "2")
                .setParams("p_type", "1")
                .setParams("attr_ids", myPiecingIDs)
                .build();
        // Each of the four result callbacks closes the progress dialog. Only success shows a toast
        // and reloads, which also clears the ticks of the deleted rows.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_baojia_search://搜索
                // An empty search shows a toast and does nothing else. Otherwise the keyword is
                // stored and the panel's filters are read as well, so the search respects them.
                String search = et_my_baojia.getText().toString();
                if (search.isEmpty() || search.equals("请输入搜索内容")) {
                    ToastUtils.showMessage("请输入搜索内容");
                } else {
                    mMineCityBaoJiaBean.setKeyword(search);
                    getChooseResult();
                }
                break;
            case R.id.my_baojia_filter://下拉选择
                // The filter button toggles the panel by its current open state.
                if (!dropDownMenu.isOpen()) {
                    dropDownMenu.open();
                } else {
                    dropDownMenu.close();
                }
                break;

            // --------------下拉菜单控件--------------------
            case R.id.at_origin_address:
                // The picker writes its choice into the ArrorText, where getChooseResult later
                // reads it as "province-city-area".
                AddressPickerUtils.setYYAddressPicker(at_origin_address, mContext);
                break;
            case R.id.at_destination_address:
                AddressPickerUtils.setYYAddressPicker(at_destination_address, mContext);
                break;
            case R.id.rl_choose_starttime:
                // The row and its text both open the same picker for the same TextView, so a tap
                // on either works.
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
            case R.id.tv_popu_baojia_starttime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_starttime, mContext);
                break;
            case R.id.rl_choose_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;
            case R.id.tv_popu_baojia_endtime:
                TimeUtils.showDataAndTimePicker(tv_popu_baojia_endtime, mContext);
                break;

            case R.id.tv_popu_baojia_clear://清除
                // Resets every filter and reloads, then closes the panel.
                setClear();
                dropDownMenu.close();
                break;
            case R.id.tv_popu_baojia_finish://搜索
                // Applies the panel without changing the keyword, so the bean keeps the keyword
                // from the last search.
                getChooseResult();
                dropDownMenu.close();
                break;
            case R.id.rb_bottom_selete_all:
                // isAll holds the state before the tap. If it is false, the tap ticks every row,
                // checks the button and sets isAll to true; the next tap undoes this.
                if (isAll) {
                    mCityMyBaojiaGanXianApdapter.chooseNone();
                    rb_item_baojia.setChecked(false);
                } else {
                    mCityMyBaojiaGanXianApdapter.chooseAll();
                    rb_item_baojia.setChecked(true);
                }
                isAll = !isAll;
                break;
            case R.id.btn_item_baojia_tejia:  //转为特价
                if (getChoose() != null) {
                    String pid = getChoose();
                    if (XStringUtils.isEmpty(pid)) {
                        ToastUtils.showMessage("请选择1条要转为特价的干线");
                    } else {
                        // Exactly one pid is needed. For example, "11,15" splits into two parts
                        // and only shows the toast.
                        int len = pid.split(",").length;
                        if (len != 1) {
                            ToastUtils.showMessage("请选择1条要转为特价的线路");
                        } else conversionTejia(pid);
                    }
                } else {
                    ToastUtils.showMessage("请选择1条要转为特价的线路");
                }
                break;
            case R.id.btn_item_select_delete:
                // Nothing ticked means no dialog, only a toast.
                if (!XStringUtils.isEmpty(getChoose()))
                    deleteCartDialog(getChoose());
                else ToastUtils.showMessage("请选择要删除的线路");
                break;
            default:
                break;
        }
    }

    private void conversionTejia(String pid) {
        // Opens the special-offer editor for the single pid, with false as its third argument.
        EditCityTeJiaActivity.start(MineCityBaojiaActivity.this, pid, false);
    }


    //清除数据
    private void setClear() {
        // Puts back the placeholder texts, which getChooseResult treats as "no filter". The bean's
        // filters are cleared to match, and the list reloads.
        at_origin_address.setContent("请选择始发地");
        at_destination_address.setContent("请选择目的地");
        tv_popu_baojia_starttime.setText("请选择开始时间");
        tv_popu_baojia_endtime.setText("请选择结束时间");
        et_my_baojia.setText("");
        mMineCityBaoJiaBean.clearFilter();
        reload();
    }

    /**
     * Mirrors the select-all button. It is changed by taps, by the two events below and by
     * reload().
     */
    private boolean isAll = false;

    @Subscribe
    public void setAllChoose(EventBusBundle eventBusBundle) {
        // Handles only CITY_BAOJIA_CHOOSE_ALL; other keys pass through to the other subscribers.
        if (eventBusBundle.getKey().equals(CITY_BAOJIA_CHOOSE_ALL)) {
            rb_item_baojia.setChecked(true);
            isAll = true;
        }
    }

    @Subscribe
    public void setNotAllChoose(EventBusBundle eventBusBundle) {
        // Handles only CITY_BAOJIA_CHOOSE_NOT_ALL, which unchecks select-all so the next tap ticks
        // every row again.
        if (eventBusBundle.getKey().equals(CITY_BAOJIA_CHOOSE_NOT_ALL)) {
            rb_item_baojia.setChecked(false);
            isAll = false;
        }
    }

    @Subscribe
    public void notifiyList(EventBusBundle eventBusBundle) {
        // Lets other screens refresh this list by posting CITY_NOTIFIY_BAOJIA_LIST.
        if (eventBusBundle.getKey().equals(CITY_NOTIFIY_BAOJIA_LIST)) {
            reload();
        }
    }

    /**
     * Keys for select-all events, compared by equals in the two handlers above.
     */
    public static final String CITY_BAOJIA_CHOOSE_ALL = "CITY_BAOJIA_CHOOSE_ALL";
    public static final String CITY_BAOJIA_CHOOSE_NOT_ALL = "CITY_BAOJIA_CHOOSE_NOT_ALL";
    DropDownMenuView dropDownMenu;


    @Override
    protected void onPause() {
        // Reloads each time the screen leaves the foreground, including when the special-offer
        // editor opens. This clears the ticks and fetches the list again.
        super.onPause();
        reload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads page 1. The ticks are kept by row position, so they and 全选 start empty again.
     */
    private void reload() {
        mCityMyBaojiaGanXianApdapter.map.clear();
        rb_item_baojia.setChecked(false);
        isAll = false;
        listManager.refresh();
    }
}
