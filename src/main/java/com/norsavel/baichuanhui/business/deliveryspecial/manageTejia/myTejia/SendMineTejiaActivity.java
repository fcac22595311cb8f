/*
 * Hosts the user's special-price offers in three swipeable tabs: trunk-line, pickup and delivery.
 * initView first adds three tabs, then builds the fragment list and sets the pager adapter. It
 * links the TabLayout to the pager and sets the tab titles again by position. start opens this
 * screen from any Context.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.manageTejia.myTejia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.deliveryspecial.adapter.BaojiaPagerAdapter;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;

import java.util.ArrayList;

public class SendMineTejiaActivity extends BaseActivity {

    private TabLayout tl_topTab_my_baojia;
    private ViewPager vp_my_baojia;
    private ArrayList<BaseFragment> baseFragments;
    private BaojiaPagerAdapter mBaojiaPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mine_tejia);
        initView();
    }

    public static void start(Context context) {
        Intent it = new Intent(context, SendMineTejiaActivity.class);
        // Plain intent with no extras. The screen needs no input.
        context.startActivity(it);
    }

    private void initView() {

        tl_topTab_my_baojia = (TabLayout) findViewById(R.id.tl_topTab_my_baojia);
        vp_my_baojia = (ViewPager) findViewById(R.id.vp_my_baojia);
        initTab();
        initViewPager();
    }

    private void initViewPager() {
        baseFragments = new ArrayList<>();
        MyTeJiaGanXianFragment ganXianFragment = new MyTeJiaGanXianFragment();
        // The pickup tab passes type "1" and list_type "1", and the delivery tab passes "2" and
        // "2". These decide the fragment's p_type and adapter mode.
        MyTeJiaTiSongFragment tiHuoFragment = new MyTeJiaTiSongFragment("1","1");
        MyTeJiaTiSongFragment songhuoFragment = new MyTeJiaTiSongFragment("2","2");
        baseFragments.add(ganXianFragment);
        baseFragments.add(tiHuoFragment);
        baseFragments.add(songhuoFragment);
        //  设置适配器
        mBaojiaPagerAdapter = new BaojiaPagerAdapter(getSupportFragmentManager(), baseFragments);
        vp_my_baojia.setAdapter(mBaojiaPagerAdapter);
        //  将ViewPager关联到TabLayout
        tl_topTab_my_baojia.setupWithViewPager(vp_my_baojia);
        // Tab positions 0 to 2 match the order the fragments were added to baseFragments.
        tl_topTab_my_baojia.getTabAt(0).setText("干线特价");
        tl_topTab_my_baojia.getTabAt(1).setText("提货特价");
        tl_topTab_my_baojia.getTabAt(2).setText("送货特价");
    }

    private void initTab() {

        tl_topTab_my_baojia.addTab(tl_topTab_my_baojia.newTab().setText("干线特价").setTag("干线特价"));
        tl_topTab_my_baojia.addTab(tl_topTab_my_baojia.newTab().setText("提货特价").setTag("提货特价"));
        tl_topTab_my_baojia.addTab(tl_topTab_my_baojia.newTab().setText("送货特价").setTag("送货特价"));
    }
}
