/*
 * Shows the failure screen for a membership payment. The caller passes an order id through
 * start(), onCreate reads it into oid, and initView binds the views and then fetches the order
 * from Pay/getOrder to put the amount into a failure message. The support line shows the KEFU
 * value from AppSetting, and the single button closes the screen. Only a successful response
 * changes the text; the other three callbacks leave the layout's default text in place.
 */
package com.norsavel.baichuanhui.business.delliveryall.openVip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

public class BuyFailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra key under which start() stores the order id and initIntent reads it back.
     */
    public static final String O_ID = "O_ID";
    private TextView tv_sn_paysuccess;
    private TextView tv_detial_paysuccess;
    private TextView tv_detial2_paysuccess;
    private SuperTextView stv_order_paysuccess;
    private String oid;
    /**
     * Assigned only when Pay/getOrder succeeds, so it stays null until then.
     */
    OidBean oidBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_fail);
        // initView() requests the order, so the order id has to be read first
        initIntent();
        initView();
    }

    private void initView() {
        tv_sn_paysuccess = (TextView) findViewById(R.id.tv_sn_paysuccess);
        tv_detial_paysuccess = (TextView) findViewById(R.id.tv_detial_paysuccess);
        tv_detial2_paysuccess = (TextView) findViewById(R.id.tv_detial2_paysuccess);
        stv_order_paysuccess = (SuperTextView) findViewById(R.id.stv_order_paysuccess);
        stv_order_paysuccess.setOnClickListener(this);
        String kefu = AppSetting.getString("KEFU");
        tv_detial_paysuccess.setText("如有问题请联系客服： "+kefu);
        createOrder(oid);
    }



    private void initIntent(){
        Intent intent = getIntent();
        oid = intent.getStringExtra(O_ID);
    }

    /**
     * Launches this screen for the given order id, stored as an extra under O_ID.
     */
    public static void start(Context context, String oid){
        Intent it = new Intent(context, BuyFailActivity.class);
        it.putExtra(O_ID,oid);
        context.startActivity(it);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stv_order_paysuccess:
                finish();
                break;

        }
    }

    /**
     * Posts oid to Pay/getOrder asynchronously and parses the response data into OidBean with
     * fastjson. The pay value is placed into the sentence in tv_sn_paysuccess, so a pay of 99
     * gives " 您的会员缴费 :  ￥  99未能支付成功！".
     */
    private void createOrder(String oid){
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Pay/getOrder").setParams("oid",oid).build();

        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                Logger.v("yydata"+data);
                oidBean = JSONObject.parseObject(data,OidBean.class);
                tv_sn_paysuccess.setText(" 您的会员缴费 :  ￥  "+oidBean.getPay()+"未能支付成功！");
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

}
