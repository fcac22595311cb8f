/*
 * Shows an entry menu with two rows. Tapping city_tejia_mine opens MineCityTeJiaActivity and
 * tapping city_tejia_send_chengpei opens SendCityTeJiaActivity, each through its static start
 * helper with this activity as the context.
 */
package com.norsavel.baichuanhui.business.deliverycity.managerTeJia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.widget.ArrorText;

public class CityTejiaFirstPageActivity extends BaseActivity implements View.OnClickListener {

    private ArrorText city_tejia_send_chengpei;
    private ArrorText city_tejia_mine;
    Context mContext ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojia_manage);
        // mContext has to be set before any click arrives, because onClick passes it to both start
        // helpers.
        mContext= this;
        initView();
    }

    /**
     * Launches the menu with no extras, because the screen reads no input from its intent.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, CityTejiaFirstPageActivity.class);
        context.startActivity(it);
    }


    private void initView() {
        city_tejia_send_chengpei = (ArrorText) findViewById(R.id.city_tejia_send_chengpei);
        city_tejia_send_chengpei.setOnClickListener(this);

        city_tejia_mine = (ArrorText) findViewById(R.id.city_tejia_mine);
        city_tejia_mine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        switch (v.getId()){
            case R.id.city_tejia_mine:

                MineCityTeJiaActivity.start(mContext);
                break;
            case R.id.city_tejia_send_chengpei:
                SendCityTeJiaActivity.start(mContext);
                break;
        }
    }
}
