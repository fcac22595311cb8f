/*
 * Runs the membership payment for one order: it shows the order's phone and amount, sends a
 * payment request to pay/wechatPay or Pay/alipay, and reacts to the result. The activity registers
 * with the default EventBus in onCreate and unregisters in onDestroy. Between those calls, both
 * @Subscribe methods receive every EventBusBundle, and each acts only on its own key. Each payment
 * request shows a progress dialog first and dismisses it in all four result callbacks.
 */
package com.norsavel.baichuanhui.business.delliveryall.openVip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.wxapi.WxUtils;
import com.norsavel.baichuanhui.zfbapi.ZFBUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import org.json.JSONException;

public class BuyVIPActivity extends BaseActivity implements View.OnClickListener {

    public static final String O_ID = "O_ID";
    private TextView tv_buy_user_count;
    private TextView tv_buy_vip_price;

    private TextView buy_vip_zhifubao;
    private TextView buy_vip_weixin;
    private String oid;
    OidBean oidBean;
    /**
     * Event keys for the payment outcome; the subscriber methods below compare them with
     * EventBusBundle.getKey().
     */
    public static final String NOTIFY_PAY_SUCCESS = "NOTIFY_PAY_SUCCESS";
    public static final String NOTIFY_PAY_FAIL = "NOTIFY_PAY_FAIL";


    public static void start(Context context, String oid) {
        Intent it = new Intent(context, BuyVIPActivity.class);
        it.putExtra(O_ID, oid);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        // Registered before any payment can start, and paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        initView();
        initIntent();
        // initIntent has to run before this call, or createOrder would receive a null oid.
        createOrder(oid);
    }


    private void initView() {
        tv_buy_user_count = (TextView) findViewById(R.id.tv_buy_user_count);
        tv_buy_vip_price = (TextView) findViewById(R.id.tv_buy_vip_price);
        buy_vip_zhifubao = (TextView) findViewById(R.id.buy_vip_zhifubao);
        buy_vip_zhifubao.setOnClickListener(this);
        buy_vip_weixin = (TextView) findViewById(R.id.buy_vip_weixin);
        buy_vip_weixin.setOnClickListener(this);
    }

    private void initIntent() {
        oid = getIntent().getStringExtra(O_ID);
    }


    /**
     * On success, the parsed OidBean fills the phone and price views. Those views were bound in
     * initView before this request was sent.
     */
    private void createOrder(String oid) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Pay/getOrder").setParams("oid", oid).build();

        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                Logger.v("yydata" + data);
                oidBean = JSONObject.parseObject(data, OidBean.class);
                tv_buy_user_count.setText(oidBean.getPhone());
                tv_buy_vip_price.setText(oidBean.getPay());
            }

            @Override
            public void onNoData(String data) {

            }

            @Override
            public void onServerError() {

            }

            @Override
            public void onNetWorkError() {

            }
        });
    }


    /**
     * Every posted EventBusBundle reaches both subscribers, so each one checks its own key. On
     * success it posts NOTIFY_MAIN with an empty value, opens the success screen for the same oid
     * and finishes, so Back does not return here.
     */
    @Subscribe
    public void notifyPaySuccess(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_PAY_SUCCESS)) {
            ToastUtils.showMessage("支付成功");
            EventBus.getDefault().post(new EventBusBundle("NOTIFY_MAIN",""));
            BuySucessActivity.start(this, oid);
            finish();
        }
    }

    /**
     * Opens the failure screen without finishing. This screen stays beneath it, and the failure
     * screen's button brings the user back here with the order still loaded.
     */
    @Subscribe
    public void notifyPayFail(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals(NOTIFY_PAY_FAIL)) {
            ToastUtils.showMessage("支付失败");
            BuyFailActivity.start(this, oid);
        }
    }


    @Override
    public void onClick(View v) {
        // buy_vip_weixin goes to the separate pay/wechatPay request. buy_vip_zhifubao calls pay
        // with type "1", which takes the ZFBUtils branch.
        switch (v.getId()) {
            case R.id.buy_vip_weixin:
                wechatPay(oid);
                break;
            case R.id.buy_vip_zhifubao:
                pay("1", oid);
                break;
        }
    }

    /**
     * Posts oid and pay_type to Pay/alipay and reads the "param" string from the JSON response.
     * pay_type "2" hands that string to WxUtils.WXPay, and "1" hands it to a new ZFBUtils bound to
     * this activity; any other type only dismisses the dialog. The dialog is dismissed before
     * either payment call starts.
     */
    private void pay(final String pay_type, String oid) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Pay/alipay")
                .setParams("oid", oid).setParams("pay_type", pay_type).build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                String parm = JSON.parseObject(data).getString("param");
                dismissProgressDialog();
                if (pay_type.equals("2")) {
                    try {
                        WxUtils.getInstance().WXPay(parm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (pay_type.equals("1")) {
                    ZFBUtils zfbUtils = new ZFBUtils(BuyVIPActivity.this);
                    zfbUtils.startZfb(parm);
                }
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Unlike pay(), this passes the whole response data string to WXPay instead of taking out a
     * field. A JSONException from WXPay is only printed, and nothing else reports it to the user.
     */
    private void wechatPay(String oid) {
        showprogressDialog();
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("pay/wechatPay")
                .setParams("oid", oid).build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                dismissProgressDialog();
                try {
                    WxUtils.getInstance().WXPay(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoData(String data) {
                dismissProgressDialog();
            }

            @Override
            public void onServerError() {
                dismissProgressDialog();
            }

            @Override
            public void onNetWorkError() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering payment results to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
