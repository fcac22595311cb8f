/*
 * Shows a menu of four entries for managing special-price offers, built like the quote menu but
 * with its own layout. Three entries open publishing screens and pass true to their start methods.
 * The fourth opens the list of the user's own offers with only the context.
 */
package com.norsavel.baichuanhui.business.deliveryspecial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.myTejia.SendMineTejiaActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.SendTeJiaGanXianActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.SendTeJiaSongHuoActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.send.SendTeJiaTiHuoActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.widget.ArrorText;

public class TejiaFirstPageActivity extends BaseActivity implements View.OnClickListener{

    private ArrorText at_baojia_send_ganxian;
    private ArrorText at_baojia_send_tixian;
    private ArrorText at_baojia_send_songhuo;
    private ArrorText at_baojia_mine;


    /**
     * A static launcher with no extras, so the menu needs no incoming data.
     */
    public static void start(Context context){
        Intent it = new Intent(context,TejiaFirstPageActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tejia_firstpage);
        initView();
    }

    private void initView() {
        at_baojia_send_ganxian = (ArrorText) findViewById(R.id.at_baojia_send_ganxian);
        at_baojia_send_ganxian.setOnClickListener(this);
        // The tixian field is bound to the tihuo view id, which the switch in onClick matches.
        at_baojia_send_tixian = (ArrorText) findViewById(R.id.at_baojia_send_tihuo);
        at_baojia_send_tixian.setOnClickListener(this);
        at_baojia_send_songhuo = (ArrorText) findViewById(R.id.at_baojia_send_songhuo);
        at_baojia_send_songhuo.setOnClickListener(this);
        at_baojia_mine = (ArrorText) findViewById(R.id.at_baojia_mine);
        at_baojia_mine.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // A click on any view whose id is not one of these four cases is ignored.
        switch (v.getId()){
            case R.id.at_baojia_send_ganxian:
                // The same true flag goes to each of the three publishing screens; its effect is
                // decided by their start methods.
                SendTeJiaGanXianActivity.start(this,true);
                break;
            case R.id.at_baojia_send_tihuo:
                SendTeJiaTiHuoActivity.start(this,true);
                break;
            case R.id.at_baojia_send_songhuo:
                SendTeJiaSongHuoActivity.start(this,true);
                break;
            case R.id.at_baojia_mine:
                SendMineTejiaActivity.start(this);
                break;
        }
    }
}
