package com.norsavel.baichuanhui.business.consigner.specials;

import android.support.v4.app.FragmentManager;

import com.norsavel.baichuanhui.business.consigner.home.HomeFragmentPagerAdapter;
import com.norsavel.baichuanhui.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * The specials screen's pager (special line, in-city); the same pager as HomeFragmentPagerAdapter.
 */
public class SpecialsCompanyPagerAdapter extends HomeFragmentPagerAdapter {

    public SpecialsCompanyPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> baseFragments) {
        super(fm, baseFragments);
    }
}
