/*
 * Feeds the inner offer-list pages to a ViewPager from a list that setFragments can swap out after
 * each request.
 */
package com.norsavel.baichuanhui.business.consigner.specials.all;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.norsavel.baichuanhui.business.consigner.home.all.AbstractOfferListFragment;

import java.util.ArrayList;

public class SpecialsSpecialPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;
    private ArrayList<AbstractOfferListFragment> baseFragments;

    public SpecialsSpecialPagerAdapter(FragmentManager fm, ArrayList<AbstractOfferListFragment> baseFragments) {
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
        // Before swapping lists, removes every old page from the FragmentManager and runs the
        // transaction at once, so the old pages are gone before notifyDataSetChanged rebuilds.
        if (this.baseFragments != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.baseFragments) {
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.baseFragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager treat every page as removed on notifyDataSetChanged and
        // re-create them all from the current list.
        return POSITION_NONE;
    }
}
