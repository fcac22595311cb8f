/*
 * Shows the user's membership state and period, and links to a payment record page and the
 * membership explanation. start() passes a status code and two date-time strings as extras.
 * onCreate binds the views first, because initIntent writes the status text and the period
 * directly into them. The payment record link depends on the user type, which AppSetting supplies
 * when the activity object is created.
 */
package com.norsavel.baichuanhui.business.delliveryall.openVip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.menu.vip.VipExplainActivity;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.webview.WebViewActivity;
import com.norsavel.baichuanhui.common.widget.ArrorText;

public class DeliveryVipActivity extends AppCompatActivity implements View.OnClickListener {

    private ArrorText mAtVipExplainVip;
    private TextView delivery_vip_type;
    private TextView delivery_vip_time;
    public static final String STATUS = "STATUS";
    public static final String VIP_START_DATE = "VIP_START_DATE";
    public static final String VIP_EXPIRE_DATE = "VIP_EXPIRE_DATE";
    private Context mContext;
    private ArrorText at_pay_record_vip;

    String status;
    String vip_start_date;
    String vip_expire_date;


    /**
     * Captured at construction. onClick opens pay_record for "3" and cpay_record for "2", so any
     * other type leaves the payment record link doing nothing.
     */
    private String userType = AppSetting.getString("TYPE_USER");


    /**
     * Launches the screen with the three values stored under STATUS, VIP_START_DATE and
     * VIP_EXPIRE_DATE, which initIntent reads back.
     */
    public static void start(Context context, String status, String vip_start_date, String vip_expire_date) {
        Intent it = new Intent(context, DeliveryVipActivity.class);
        it.putExtra(STATUS, status);
        it.putExtra(VIP_START_DATE, vip_start_date);
        it.putExtra(VIP_EXPIRE_DATE, vip_expire_date);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_vip);
        mContext = this;
        // Must run before initIntent, whose setText calls would otherwise hit null views.
        initView();
        initIntent();
    }


    private void initIntent() {
        Intent intent = getIntent();
        status = intent.getStringExtra(STATUS);//1:未开通 2:已开通 3:审核未通过 4:待付款 5:审核中 6:修改资料审核中 7:会员已过期
        vip_start_date = intent.getStringExtra(VIP_START_DATE);
        vip_expire_date = intent.getStringExtra(VIP_EXPIRE_DATE);

        // Both date extras must be non-null even when the period stays hidden, because split runs
        // before the status check. Only the text before the first space is kept, so a date-time
        // value shows just its date part; a value with no space is kept whole.
        String only_start = vip_start_date.split(" ")[0];
        String only_expire = vip_expire_date.split(" ")[0];
        // Only status "2" shows the period line; every other code, including an unknown one, hides
        // it. An unknown code also leaves the type text as the layout sets it.
        if (status.equals("1")) {
            delivery_vip_type.setText("会员特权：未开通");
            delivery_vip_time.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            delivery_vip_type.setText("会员特权：已开通");
            delivery_vip_time.setVisibility(View.VISIBLE);
            delivery_vip_time.setText("会员期限：" + only_start + " 至 " + only_expire);
        } else if (status.equals("3")) {
            delivery_vip_type.setText("会员特权：审核未通过");
            delivery_vip_time.setVisibility(View.GONE);
        } else if (status.equals("4")) {
            delivery_vip_type.setText("会员特权：待付款");
            delivery_vip_time.setVisibility(View.GONE);
        } else if (status.equals("5")) {
            delivery_vip_type.setText("会员特权：审核中");
            delivery_vip_time.setVisibility(View.GONE);
        } else if (status.equals("6")) {
            delivery_vip_type.setText("会员特权：修改资料审核中");
            delivery_vip_time.setVisibility(View.GONE);
        } else if (status.equals("7")) {
            delivery_vip_type.setText("会员特权：会员已过期");
            delivery_vip_time.setVisibility(View.GONE);
        }else{
            delivery_vip_time.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mAtVipExplainVip = (ArrorText) findViewById(R.id.at_vipExplain_vip);

        delivery_vip_type = (TextView) findViewById(R.id.delivery_vip_type);
        delivery_vip_time = (TextView) findViewById(R.id.delivery_vip_time);
        at_pay_record_vip = (ArrorText) findViewById(R.id.at_pay_record_vip);
        at_pay_record_vip.setOnClickListener(this);
        mAtVipExplainVip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.at_pay_record_vip:
                if(userType.equals("3")){
                    WebViewActivity.start(mContext, new CommonUrl().pay_record);
                } else if(userType.equals("2")){
                    WebViewActivity.start(mContext, new CommonUrl().cpay_record);
                }
                break;
            case R.id.at_vipExplain_vip:
                VipExplainActivity.start(this,false);
                break;
        }
    }
}
