/*
 * Opens a city-delivery order screen that hosts an OrderAllSpecialFragment in the layout's content
 * frame. start() puts the company ID, cpd ID and special-offer flag into the intent. onCreate
 * inflates the layout, and init then reads those extras back and passes them to the fragment as
 * arguments, together with a fixed company type of 2 and a root-container marker. A handler for
 * the success event shows the shared order-success dialog when it gets an event whose key matches.
 */
package com.norsavel.baichuanhui.business.consigner.specials.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.order.all.OrderAllSpecialFragment;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.dialog.DialogUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SpecialsOrderCityActivity extends BaseActivity {

    private FragmentManager supportFragmentManager;
    private BaseActivity mBaseActivity;
    private FrameLayout mFl_content;
    private TitleBar tb_toolBar;
    private String companyID;
    private String cpdID;
    public static final String NOTIFY_SUCCESS_DIALOG = "NOTIFY_SUCCESS_DIALOG";
    private boolean isSpecialOffer = false;


    /**
     * The extras written here use the same keys that initIntent reads back. companyType is also
     * written, but initData does not read it and always hands the fragment 2.
     */
    public static void start(Context context, int typeCity, String company_id, String cpID, boolean isSpecialOffer) {
        Intent it = new Intent(context, SpecialsOrderCityActivity.class);
        it.putExtra("companyType", typeCity);
        it.putExtra("companyID", company_id);
        it.putExtra("cpdID", cpID);
        it.putExtra("IS_SPECIAL_OFFER", isSpecialOffer);

        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specials_order_special);
        init();
    }

    /**
     * initView has to run before initData, because initData sets the title on tb_toolBar and that
     * view would still be null otherwise.
     */
    private void init() {
        initView();
        initData();
        initListener();

    }

    private void initView() {
        mFl_content = (FrameLayout) findViewById(R.id.fl_content);
        tb_toolBar = (TitleBar) findViewById(R.id.tb_toolBar);
    }

    private void initData() {
        Logger.i("appdev@ 城配下单 特价");

        tb_toolBar.setTitle("城配下单");

        // This must run before the bundle is built, because the bundle copies companyID, cpdID and
        // isSpecialOffer from fields that initIntent fills in. Without it the strings would stay
        // null and the flag false.
        initIntent();

        OrderAllSpecialFragment orderAllSpecialFragment = new OrderAllSpecialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("companyType", 2);
        bundle.putString("rootContainer", "rootActivity");
        bundle.putString("companyID", companyID);
        bundle.putString("cpdID", cpdID);
        bundle.putBoolean("IS_SPECIAL_OFFER", isSpecialOffer);

        orderAllSpecialFragment.setArguments(bundle);

        supportFragmentManager = getSupportFragmentManager();
        // replace() removes whatever fragment is already in fl_content, so the frame holds only
        // this order fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, orderAllSpecialFragment).commit();


    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            companyID = intent.getStringExtra("companyID");
            cpdID = intent.getStringExtra("cpdID");
            isSpecialOffer = intent.getBooleanExtra("IS_SPECIAL_OFFER", false);
        }


    }

    private void initListener() {

    }


    /**
     * Acts only on events keyed NOTIFY_SUCCESS_DIALOG that carry a bundle. It reads tel and
     * orderID from the bundle and passes an empty contact. It runs on the main thread because it
     * opens a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyShowSuccessDialog(EventBusBundle eventBusBundle) {

        if (eventBusBundle.getKey().equals(NOTIFY_SUCCESS_DIALOG)) {
            Bundle bundle = eventBusBundle.getBundle();
            Logger.i("appdev@ 城配的特价列表 点进去的下单页bundle：" + bundle);
            if (bundle != null) {
                String tel = bundle.getString("tel");
                String orderID = bundle.getString("orderID");
                DialogUtils.showOrderSuccessDialog(this, tel, "", orderID);
            }
        }
    }

}
