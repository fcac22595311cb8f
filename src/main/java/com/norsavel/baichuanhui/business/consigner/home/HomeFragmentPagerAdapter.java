package com.norsavel.baichuanhui.business.consigner.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.norsavel.baichuanhui.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pager over a fixed list of pages. getItem hands out the list's own instances, so a caller can
 * reach a page through getItem(i). Tab titles are set by the callers after setupWithViewPager.
 */
public class HomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<BaseFragment> baseFragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> baseFragments) {
        super(fm);
        this.baseFragments = baseFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return baseFragments.get(position);
    }

    @Override
    public int getCount() {
        return baseFragments.size();
    }
}
