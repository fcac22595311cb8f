/*
 * Shows a titled screen of tabbed pages for coupon lists. start packs a TabVpSetting into the
 * Intent, and onCreate reads it back and, only when it is present, builds the views and one
 * ExtendFragment per page, each given its page index as STATUS_COUPON. The tabs are bound to the
 * ViewPager through CouponVpAdapter. The activity stays registered with EventBus from onCreate
 * until onDestroy, and a NOTIFY_COMMON event makes every page refresh.
 */
package com.norsavel.baichuanhui.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.data.EventBusBundle;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one ExtendFragment (a TabVpFragment that reads coupon rows) per page. The page count and
 * title come from the TabVpSetting passed as a Parcelable extra.
 */
public class TabVpActivity<T> extends BaseActivity {

    private TabLayout tablayout_common;
    private ViewPager vp_common;
    private TitleBar titlebar_common;
    private TabVpSetting tabVpSetting;
    /**
     * Key shared by the Intent extra set in start and by each fragment's arguments Bundle.
     */
    public static final String TAB_VP_UTILS = "TAB_VP_UTILS";
    public static void start(Context context, TabVpSetting tabVpSetting) {
        Intent it = new Intent(context, TabVpActivity.class);
        it.putExtra(TAB_VP_UTILS, tabVpSetting);
        context.startActivity(it);
    }

    /**
     * Leaves tabVpSetting null when the extra is absent, which onCreate checks before building any
     * views.
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(TAB_VP_UTILS)) {
            tabVpSetting = intent.getParcelableExtra(TAB_VP_UTILS);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabvp);
        // Registration happens before the setting check, so it also happens when the extra is
        // missing, and onDestroy can always unregister.
        EventBus.getDefault().register(this);
        initIntent();
        if(tabVpSetting!=null){
            initView();
            initData();
        }else {
            // Without a setting only a toast shows and lists stays null, which notifyOrders checks
            // before it loops.
            ToastUtils.showMessage("没有传入参数类");
        }

    }

    private void initView() {
        titlebar_common = (TitleBar) findViewById(R.id.titlebar_common);
        titlebar_common.setTitle(tabVpSetting.getTitle());
        tablayout_common = (TabLayout) findViewById(R.id.tablayout_common);
        vp_common = (ViewPager) findViewById(R.id.vp_common);
        // A limit of pageNum is at least pageNum minus 1, so every page stays created; for
        // example, with 3 pages a limit of 3 keeps pages 0 to 2 alive.
        vp_common.setOffscreenPageLimit(tabVpSetting.getPageNum());
    }

    private List<Fragment> lists;
    private void initData() {
        lists = new ArrayList<>();
        for (int i = 0; i < tabVpSetting.getPageNum(); i++) {
            TabVpFragment tabVpFragment = new ExtendFragment();
            Bundle bundle = new Bundle();
            // The page index becomes the status string, so pages 0, 1 and 2 get "0", "1" and "2".
            bundle.putString("STATUS_COUPON", i+"");
            bundle.putParcelable(TAB_VP_UTILS,tabVpSetting);
            tabVpFragment.setArguments(bundle);
            lists.add(tabVpFragment);
        }
        vp_common.setAdapter(new CouponVpAdapter(getSupportFragmentManager(), lists));
        // setupWithViewPager builds the tabs from the adapter, so it must run after setAdapter,
        // and MODE_FIXED then spreads them across the width.
        tablayout_common.setupWithViewPager(vp_common);
        tablayout_common.setTabMode(TabLayout.MODE_FIXED);
        tablayout_common.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                vp_common.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        vp_common.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * Runs on the main thread; getKey must not be null because equals is called on it, and events
     * with other keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void notifyOrders(EventBusBundle eventBusBundle) {
        if (eventBusBundle.getKey().equals("NOTIFY_COMMON")) {
            if (lists != null && lists.size() > 0) {
                for (int i = 0; i < lists.size(); i++) {
                    ((TabVpFragment) lists.get(i)).refresh();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
