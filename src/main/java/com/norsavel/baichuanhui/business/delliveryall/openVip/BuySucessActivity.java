/*
 * Shows the success screen for a membership payment and leads to a web page for the paid order.
 * start() passes the order id. onCreate binds the views, reads the id and then fetches the order
 * from Pay/getOrder to show the paid amount. The button opens a URL that depends on the user type,
 * which AppSetting supplies when the activity object is created, with the order id appended.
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
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

public class BuySucessActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String O_ID = "O_ID";
    private TextView tv_sn_paysuccess;
    private TextView tv_detial_paysuccess;
    private TextView tv_detial2_paysuccess;
    private SuperTextView stv_order_paysuccess;
    private String oid;
    Context mContext;
    OidBean oidBean;
    /**
     * Read at construction, before onCreate runs. onClick compares it only with "3" and "2", so
     * for any other value the button does nothing.
     */
    private String userType = AppSetting.getString("TYPE_USER");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_sucess);
        mContext = this;
        initView();
        initIntent();
        createOrder(oid);
    }



    public static void start(Context context, String oid){
        Intent it = new Intent(context, BuySucessActivity.class);
        it.putExtra(O_ID,oid);
        context.startActivity(it);
    }

    private void initIntent(){
        Intent intent = getIntent();
        oid = intent.getStringExtra(O_ID);
    }



    private void initView() {
        tv_sn_paysuccess = (TextView) findViewById(R.id.tv_sn_paysuccess);
        tv_detial_paysuccess = (TextView) findViewById(R.id.tv_detial_paysuccess);
        tv_detial2_paysuccess = (TextView) findViewById(R.id.tv_detial2_paysuccess);
        stv_order_paysuccess = (SuperTextView) findViewById(R.id.stv_order_paysuccess);
        stv_order_paysuccess.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.stv_order_paysuccess:
                // Type "3" uses fapiao_apply and type "2" uses cfapiao_apply. Each is followed
                // directly by oid with no separator, so oid "42" gives a URL that ends in 42.
                if(userType.equals("3")){
                    WebViewActivity.start(mContext,new CommonUrl().fapiao_apply+oid);
                }else if(userType.equals("2")){
                    WebViewActivity.start(mContext,new CommonUrl().cfapiao_apply+oid);
                }
               break;
        }
    }


    /**
     * On a successful asynchronous response, the amount from OidBean.getPay() is written into the
     * success sentence. The no-data, server-error and network-error callbacks leave the text
     * unchanged.
     */
    private void createOrder(String oid){
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder().setUrl("Pay/getOrder").setParams("oid",oid).build();

        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                Logger.v("yydata"+data);
                oidBean = JSONObject.parseObject(data,OidBean.class);
                tv_sn_paysuccess.setText(" 您的会员缴费 :  ￥  "+oidBean.getPay()+"已支付成功！");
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
