/*
 * Shows a list of saved addresses, or sites when the stored user type is "2" or "3", fetched from
 * the server, and opens the add screen from a button. There are two ways in: start opens the list
 * for managing it, and startFromCart also passes a request code so that tapping a row returns that
 * address through EventBus. onCreate builds the views, reads the intent extras and then sets up a
 * ListManager that loads the list once. After that the list reloads only when a NOTIFY_ADDRESS
 * event arrives, and the adapter posts one after each edit that succeeds.
 */
package com.norsavel.baichuanhui.business.all.address.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.all.address.edit.AddressAddActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.listmanager.ListManager;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {
    private static final String IS_FROM_CART = "IS_FROM_CART";
    private static final String IS_FROM_USER = "IS_FROM_USER";
    /**
     * Public because the adapter reuses it as the bundle key when it sends a chosen address back,
     * together with the request code the caller supplied.
     */
    public static final String REQUEST_CODE = "REQUEST_CODE";
    private TitleBar titlebar;
    private XRecyclerView xrv_address;
    private SuperTextView stv_add;

    /**
     * CHECK_ADDRESS is posted by the adapter with the deleted address id, and this activity does
     * not handle it. NOTIFY_ADDRESS is the only key that makes this list refresh.
     */
    public static final String CHECK_ADDRESS = "CHECK_ADDRESS";
    public static final String NOTIFY_ADDRESS = "NOTIFY_ADDRESS";

    /**
     * initData replaces this instance with a new manager, and that new manager is the one that
     * drives the list.
     */
    ListManager<AddressDetailBean> listManager = new ListManager<>(this);
    private boolean isFromCart = false;
    /**
     * Stays -1 when the screen was opened through start, which puts no request code into the
     * intent.
     */
    private int requestCode = -1;
    private boolean isFromUser = false;
    /**
     * Read once when the activity is constructed; types "2" and "3" both get the site wording in
     * initView and in the adapter.
     */
    private String userType = AppSetting.getString("TYPE_USER");


    public static void start(Context context, boolean isFromUser) {
        Intent it = new Intent(context, AddressListActivity.class);
        it.putExtra(IS_FROM_CART, false);
        it.putExtra(IS_FROM_USER, isFromUser);
        context.startActivity(it);
    }

    /**
     * The screen is opened with startActivity and not for a result, so requestCode only travels as
     * an extra and comes back inside the EventBus bundle posted when a row is tapped.
     */
    public static void startFromCart(Context context, int requestCode, boolean isFromUser) {
        Intent it = new Intent(context, AddressListActivity.class);
        it.putExtra(IS_FROM_CART, true);
        it.putExtra(IS_FROM_USER, isFromUser);
        it.putExtra(REQUEST_CODE, requestCode);
        context.startActivity(it);
    }

    private void initIntent() {
        Intent intent = getIntent();
        isFromCart = intent.getBooleanExtra(IS_FROM_CART, false);
        isFromUser = intent.getBooleanExtra(IS_FROM_USER, false);
        requestCode = intent.getIntExtra(REQUEST_CODE, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addresslist);
        // Registered before the list loads so that refresh events are never missed, and paired
        // with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The order matters: initData sets the title bar and binds xrv_address, both found in
        // initView, and it passes isFromCart, requestCode and isFromUser, read by initIntent, into
        // the adapter.
        initView();
        initIntent();
        initData();
    }

    private void initData() {
        if(isFromCart){
            // Runs after initView, so in cart mode this title replaces the one chosen from the
            // user type.
            titlebar.setTitle("地址选择");
        }
        listManager = new ListManager<>(this);
        // Inside the chain listManager already refers to the new instance, so the adapter is built
        // on that manager's own list. Load more and pull to refresh are off, so only refresh()
        // reloads the data.
        listManager.setRecyclerView(xrv_address)
                .setLayoutManagerType(1)
                .setParamsObject(new Object())
                .setAdapter(new AddressListAdapter(
                        this, listManager.getAllList(), isFromCart,requestCode,isFromUser))
                .setUrl(CommonUrl.User_address)
                .isLoadMore(false)
                .isPullRefresh(false)
                .setOnReceiveHttpData(new ListManager.OnReceiveHttpDataListener() {
                    @Override
                    public JSONArray ReceiveHttpData(String data) {
                        Logger.v("data" + data);
                        // The response is parsed into typed beans and then turned back into a
                        // JSONArray, because the callback must return that type to ListManager.
                        List<AddressDetailBean> addressDetailBeans = JSONObject.parseArray(data, AddressDetailBean.class);
                        Logger.v("addressDetailBeans" + addressDetailBeans);
                        return ListManager.getJSONArrayFromList(addressDetailBeans);
                    }
                }).run();
    }



    private void initView() {
        titlebar = (TitleBar) findViewById(R.id.titlebar);
        if (userType.equals("3")) {
            titlebar.setTitle("站点管理");
        }else if(userType.equals("2")){
            titlebar.setTitle("站点管理");
        }else{
            titlebar.setTitle("地址管理");
        }

        xrv_address = (XRecyclerView) findViewById(R.id.xrv_address);
        stv_add = (SuperTextView) findViewById(R.id.stv_add);
        stv_add.setOnClickListener(this);

        if (userType.equals("3")) {
            stv_add.setText("新增站点");
        }else if(userType.equals("2")){
            stv_add.setText("新增站点");
        }else{
            stv_add.setText("新增地址");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_add:
                AddressAddActivity.start(this);
                break;
            default:
                break;
        }
    }


    /**
     * 事件总线,接受EventBus传过来的数据
     * @param eventBusBundle
     */
    @Subscribe
    public void refreshAddressList(EventBusBundle eventBusBundle){
        // Events with any other key, such as CHECK_ADDRESS or ADDRESS_INFO, pass through without
        // effect.
        if (eventBusBundle.getKey().equals(NOTIFY_ADDRESS)) {
            listManager.refresh();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
