/*
 * Entry menu for city quotes, with two rows: one opens the publish-quote screen and the other the
 * user's own quote list. Each row first checks the stored "VIP_STATE" value and shows a tip
 * instead of navigating when the state is blocked.
 */
package com.norsavel.baichuanhui.business.deliverycity.mangerBaojia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.AppSetting;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.widget.ArrorText;

/**
 * 类名简述：城配报价入口
 */
public class CityBaojiaFirstPageActivity extends BaseActivity implements View.OnClickListener
{
    Context mContext;
    private ArrorText city_baojia_send_chengpei;
    private ArrorText city_baojia_mine;

    public CityBaojiaFirstPageActivity()
    {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_baojia_first_page);
        mContext = this;
        initView();

    }

    public static void start(Context mContext)
    {
        Intent it = new Intent(mContext, CityBaojiaFirstPageActivity.class);
        mContext.startActivity(it);
    }

    private void initView()
    {
        city_baojia_send_chengpei = (ArrorText) findViewById(R.id.city_baojia_send_chengpei);
        city_baojia_send_chengpei.setOnClickListener(this);
        city_baojia_mine = (ArrorText) findViewById(R.id.city_baojia_mine);
        city_baojia_mine.setOnClickListener(this);

    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.city_baojia_send_chengpei:
                // The state is read again on every click, so a change saved elsewhere takes effect
                // without reopening this screen. States "1", "3", "4", "5" and "6" are blocked;
                // any other value, e.g. "2", opens SendCityBaoJiaActivity.
                String status = AppSetting.getString("VIP_STATE");
                Logger.i("exampleco@  :" + status);
                if (status.equals("6")||status.equals("5")||status.equals("4")||status.equals("3") ||status.equals("1"))
                {
                    ToastUtils.showMessage(R.string.isNot_vip_tip);
                    return;
                }
                SendCityBaoJiaActivity.start(mContext);
                break;
            case R.id.city_baojia_mine:
                // Same blocked set as the publish row; the two checks are separate copies, so a
                // change to the allowed states must be made in both.
                String status2 = AppSetting.getString("VIP_STATE");
                Logger.i("exampleco@  :" + status2);
                if (status2.equals("6")||status2.equals("5")||status2.equals("4")||status2.equals("3") ||status2.equals("1"))
                {
                    ToastUtils.showMessage(R.string.isNot_vip_tip);
                    return;
                }
                MineCityBaojiaActivity.start(mContext);
                break;
        }

    }


}
