/*
 * Hosts the three quote tabs, trunk-line, pickup and delivery, in a ViewPager tied to a TabLayout.
 * The two MyTiHuoFragment instances get "1" and "2" as type and list_type, and those fragments
 * cast their host to this class. Tab titles are set by index after the pager is attached.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageBaojia.myBaojia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.BaojiaPagerAdapter;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;

import java.util.ArrayList;

public class SendMineActivity extends BaseActivity  {

    private TabLayout tl_topTab_my_baojia;
    private ViewPager vp_my_baojia;
    private BaojiaPagerAdapter mBaojiaPagerAdapter;
    private ArrayList<BaseFragment> baseFragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mine);
        initView();
    }

    /**
     * Opens this screen from any Context without extras, since the fragments get everything they
     * need from their constructors.
     */
    public static void start(Context context) {
        Intent it = new Intent(context, SendMineActivity.class);
        context.startActivity(it);
    }
    private void initView() {
        tl_topTab_my_baojia = (TabLayout) findViewById(R.id.tl_topTab_my_baojia);
        vp_my_baojia = (ViewPager) findViewById(R.id.vp_my_baojia);
        // initTab runs first, but setupWithViewPager later rebuilds the tabs from the pager
        // adapter, which is why initViewPager sets the titles again.
        initTab();
        initViewPager();
    }
    private void initViewPager() {
        baseFragments = new ArrayList<>();
        MyGanXianFragment ganXianFragment = new MyGanXianFragment();
        // Pickup uses "1" for both values and delivery uses "2"; list order is tab order, index 0
        // to 2.
        MyTiHuoFragment tiHuoFragment = new MyTiHuoFragment("1","1");
        MyTiHuoFragment songhuoFragment = new MyTiHuoFragment("2","2");
        Logger.i("applog@ CommonString.DELICERYSTRING.SEND_LIST_TIHUO：1");
        Logger.i("applog@ CommonString.DELICERYSTRING.SEND_LIST_SONGHUO：2");
        baseFragments.add(ganXianFragment);
        baseFragments.add(tiHuoFragment);
        baseFragments.add(songhuoFragment);
        mBaojiaPagerAdapter = new BaojiaPagerAdapter(getSupportFragmentManager(), baseFragments);
        vp_my_baojia.setAdapter(mBaojiaPagerAdapter);
        tl_topTab_my_baojia.setupWithViewPager(vp_my_baojia);
        // These indexes match the order fragments were added to baseFragments.
        tl_topTab_my_baojia.getTabAt(0).setText("干线价格");
        tl_topTab_my_baojia.getTabAt(1).setText("提货价格");
        tl_topTab_my_baojia.getTabAt(2).setText("送货价格");
    }

    private void initTab() {
        tl_topTab_my_baojia.addTab(tl_topTab_my_baojia.newTab().setText("干线价格").setTag("干线价格"));
        tl_topTab_my_baojia.addTab(tl_topTab_my_baojia.newTab().setText("提货价格").setTag("提货价格"));
        tl_topTab_my_baojia.addTab(tl_topTab_my_baojia.newTab().setText("送货价格").setTag("送货价格"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
