package com.norsavel.baichuanhui.business.deliveryspecial.adapter;

import android.support.v4.app.FragmentManager;

import com.norsavel.baichuanhui.business.consigner.home.HomeFragmentPagerAdapter;
import com.norsavel.baichuanhui.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pager of a company's own quotes or offers (trunk line, pick-up, delivery); the same pager as
 * HomeFragmentPagerAdapter.
 */
public class BaojiaPagerAdapter extends HomeFragmentPagerAdapter {

    public BaojiaPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> baseFragments) {
        super(fm, baseFragments);
    }
}
