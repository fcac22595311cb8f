/*
 * Shows a menu of four entries for managing quotes. Each click opens a different screen through
 * that screen's static start method, passing only this activity as the context. The title bar is
 * looked up but gets no listener here.
 */
package com.norsavel.baichuanhui.business.deliveryspecial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.myBaojia.SendMineActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendGanXianActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendSongHuoActivity;
import com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.send.SendTiHuoActivity;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.widget.ArrorText;
import com.norsavel.baichuanhui.common.widget.TitleBar;

public class BaojiaFirstPageActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar mTitleBar;
    private ArrorText at_baojia_send_ganxian;
    private ArrorText at_baojia_send_tixian;
    private ArrorText at_baojia_send_songhuo;
    private ArrorText at_baojia_mine;

    /**
     * A static launcher, so callers need not build the Intent themselves; it carries no extras.
     */
    public static void start(Context context){
        Intent it = new Intent(context,BaojiaFirstPageActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojia_firstpage);
        initView();
    }

    private void initView() {
        mTitleBar = (TitleBar) findViewById(R.id.title_baojia_fisrt);
        at_baojia_send_ganxian = (ArrorText) findViewById(R.id.at_baojia_send_ganxian);
        at_baojia_send_ganxian.setOnClickListener(this);
        // The tixian field is bound to the tihuo view id, and onClick matches on that same id.
        at_baojia_send_tixian = (ArrorText) findViewById(R.id.at_baojia_send_tihuo);
        at_baojia_send_tixian.setOnClickListener(this);
        at_baojia_send_songhuo = (ArrorText) findViewById(R.id.at_baojia_send_songhuo);
        at_baojia_send_songhuo.setOnClickListener(this);
        at_baojia_mine = (ArrorText) findViewById(R.id.at_baojia_mine);
        at_baojia_mine.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each id maps to exactly one screen. A click on any view not listed here does nothing,
        // and all four are registered in initView.
        switch (v.getId()){
            case R.id.at_baojia_send_ganxian:
                SendGanXianActivity.start(this);
                break;
            case R.id.at_baojia_send_tihuo:
                SendTiHuoActivity.start(this);
                break;
            case R.id.at_baojia_send_songhuo:
                SendSongHuoActivity.start(this);
                break;
            case R.id.at_baojia_mine:
                SendMineActivity.start(this);
                break;
        }
    }
}
