/*
 * Opens a dedicated-line order screen that hosts an OrderAllSpecialFragment, passing it company
 * type 1 plus the company ID and special-offer flag from the launching intent. The activity
 * registers with the default EventBus in onCreate and unregisters in onDestroy. Between those
 * calls, a NOTIFY_SUCCESS_DIALOG event whose bundle holds tel and orderID makes it show its own
 * order-success dialog. That dialog lets the user dial the number or open the order detail in a
 * web view, and any way the dialog is dismissed finishes the activity.
 */
package com.norsavel.baichuanhui.business.consigner.specials.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.order.all.OrderAllSpecialFragment;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.CommonData;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class SpecialsOrderSpecialActivity extends BaseActivity {

    private FrameLayout mFl_content;
    private TitleBar tb_toolBar;
    private FragmentManager supportFragmentManager;
    private String companyID;
    /**
     * This is the event key notifyShowSuccessDialog checks for; EventBusBundle events with any
     * other key are ignored.
     */
    public static final String NOTIFY_SUCCESS_DIALOG = "NOTIFY_SUCCESS_DIALOG";
    private boolean isSpecialOffer = false;


    public static void start(Context context, int typeCity, String company_id, boolean isSpecialOffer) {
        Intent it = new Intent(context, SpecialsOrderSpecialActivity.class);
        it.putExtra("companyType", typeCity);
        it.putExtra("companyID", company_id);
        it.putExtra("IS_SPECIAL_OFFER", isSpecialOffer);
        context.startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specials_order_special);
        // Registering before init means the subscriber is already active when the fragment is
        // added. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        init();
    }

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

        Logger.i("appdev@ 专线下单 特价");


        tb_toolBar.setTitle("专线下单");

        // Fills companyID and isSpecialOffer, which the bundle below copies; skipping this call
        // would leave them null and false.
        initIntent();

        OrderAllSpecialFragment orderAllSpecialFragment = new OrderAllSpecialFragment();
        Bundle bundle = new Bundle();
        // Company type is fixed at 1 here, whatever typeCity was passed to start.
        bundle.putInt("companyType", 1);
        bundle.putString("rootContainer", "rootActivity");
        bundle.putString("companyID", companyID);
        bundle.putBoolean("IS_SPECIAL_OFFER", isSpecialOffer);

        orderAllSpecialFragment.setArguments(bundle);

        supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.beginTransaction().replace(R.id.fl_content, orderAllSpecialFragment).commit();


    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            companyID = intent.getStringExtra("companyID");
            isSpecialOffer = intent.getBooleanExtra("IS_SPECIAL_OFFER", false);
        }


    }

    private void initListener() {


    }

    /**
     * The contact argument is always empty here, so the dialog shows the placeholder in its place.
     * If the event has no bundle, no dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyShowSuccessDialog(EventBusBundle eventBusBundle) {

        if (eventBusBundle.getKey().equals(NOTIFY_SUCCESS_DIALOG)) {
            Bundle bundle = eventBusBundle.getBundle();
            if (bundle != null) {
                String tel = bundle.getString("tel");
                String orderID = bundle.getString("orderID");
                showOrderSuccessDialog(this, tel, "", orderID);
            }
        }
    }

    /**
     * Fills the inflated dialog layout with tel and contact, putting the placeholder text in place
     * of any empty value. It wires a dial action and an order-detail action, and it finishes this
     * activity whenever the dialog goes away. If baseActivity is null, nothing is shown.
     */
    public void showOrderSuccessDialog(final BaseActivity baseActivity, String tel, String contact, final String orderSN) {
        if (baseActivity != null) {

            if (XStringUtils.isEmpty(tel)) {
                tel = "暂无";
            }
            if (XStringUtils.isEmpty(contact)) {
                contact = "暂无";
            }

            final AlertDialog alertDialog = new AlertDialog.Builder(baseActivity).create();

            View dialogView = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_order_success, null);

            //设置当前person的联系phone
            final String finalTel = tel;
            TextView contactName = (TextView) dialogView.findViewById(R.id.tv_servicePhone_orderSuccessDialog);
            contactName.setText(tel);
            //设置点击,通话
            contactName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dialing is skipped when the number is empty or is the placeholder, so a
                    // missing number never produces a tel: URI. The DIAL action only opens the
                    // dialer with the number filled in; it does not place the call.
                    if (!XStringUtils.isEmpty(finalTel) && !finalTel.equals("暂无")) {
                        Intent phoneIntent = new Intent("android.intent.action.DIAL",
                                Uri.parse("tel:" + finalTel));
                        baseActivity.startActivity(phoneIntent);
                    }
                }
            });

            TextView servicePhone = (TextView) dialogView.findViewById(R.id.tv_contactName);
            servicePhone.setText(contact);


            SuperTextView tv_orderDetail = (SuperTextView) dialogView.findViewById(R.id.tv_orderDetail);
            tv_orderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the order-detail address from the current token, a fixed type=1 and
                    // orderSN, then dismisses the dialog and closes this screen.
                    WebViewActivity.start(baseActivity, "https://www.orders.example/web/user/order_detail.html?token="
                            .concat(CommonData.getToken()).concat("&type=1&oid=").concat(orderSN));

                    alertDialog.dismiss();
                    finish();
                }
            });

            // Every dismissal, whether from the detail button, the back key or a tap outside
            // (allowed because the dialog is cancelable), finishes the activity.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    alertDialog.dismiss();
                    finish();
                }
            });

            alertDialog.setCancelable(true);
            alertDialog.show();

            // The window content is replaced after show(), once the dialog has built its own
            // views, so the inflated layout takes their place. getWindow can return null, which is
            // why it is checked.
            Window window = alertDialog.getWindow();
            if (window != null) {
                // Clearing FLAG_ALT_FOCUSABLE_IM lets this window work with the soft keyboard. The
                // soft-input mode asks for the keyboard to be shown and for the window to pan
                // rather than resize.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘的弹出

                window.setContentView(dialogView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to an activity
        // that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
