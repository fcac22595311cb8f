package com.norsavel.baichuanhui.module.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the coupon pages; page i lists the coupons of status i and shows TITLES[i] on its tab.
 */
public class CouponVpAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"未使用", "已使用", "已过期"};
    private List<Fragment> fragments;

    public CouponVpAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < TITLES.length ? TITLES[position] : "";
    }
}
