/*
 * Serves ViewPager pages straight from a caller-supplied list of AbstractOfferListFragment
 * instances. setFragments replaces that list after removing the old fragments through the same
 * FragmentManager, and getItemPosition lets the pager discard its current pages so they are
 * rebuilt from getItem.
 */
package com.norsavel.baichuanhui.business.consigner.home.all;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class HomeSpecialAndCityPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<AbstractOfferListFragment> baseFragments;
    private FragmentManager fm;

    public HomeSpecialAndCityPagerAdapter(FragmentManager fm, ArrayList<AbstractOfferListFragment> baseFragments) {
        super(fm);
        this.fm = fm;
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

    public void setFragments(ArrayList<AbstractOfferListFragment> fragments) {
        if(this.baseFragments != null){
            FragmentTransaction ft = fm.beginTransaction();
            for(Fragment f:this.baseFragments){
                ft.remove(f);
            }
            // executePendingTransactions runs the removals at once, so the old fragments are gone
            // before notifyDataSetChanged asks the pager for the new ones.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        this.baseFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
