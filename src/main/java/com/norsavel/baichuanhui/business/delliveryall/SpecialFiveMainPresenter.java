/*
 * Owns the five tab fragments of a main screen and switches among them in the R.id.fg_main
 * container of rootActivity. iniAllFragment must run before any ini or get method, and it picks
 * the quote and special-price fragments by the user type read from AppSetting when the presenter
 * is built. Each iniXFragment adds its fragment on first use or just shows it, then hides the
 * other four in a second transaction. refreshX forwards refresh to the order and home fragments,
 * and unRegister drops the activity reference, so no ini method may be called after it.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.os.Bundle;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.BasePresenter;
import com.norsavel.baichuanhui.business.consigner.home.HomeFragment;
import com.norsavel.baichuanhui.business.consigner.information.InformationFragment;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;
import com.norsavel.baichuanhui.common.utils.AppSetting;

public class SpecialFiveMainPresenter extends BasePresenter {

    /**
     * Supplies the fragment manager for every transaction; set in the constructor and nulled by
     * unRegister.
     */
    private BaseActivity rootActivity;
    private SpecialJieDanFragment orderFragment;
    private BaseFragment baojiaFragment;
    private BaseFragment specialsFragment;
    private HomeFragment homeFragment;
    private InformationFragment informationFragment;
    /**
     * Read once when the presenter is created: "3" selects the special-line fragments and "2" the
     * city ones, both here and in SpecialJieDanFragment.
     */
    private String userType = AppSetting.getString("TYPE_USER");

    public SpecialFiveMainPresenter(BaseActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    public void unRegister() {
        this.rootActivity = null;
    }

    public void iniAllFragment() {
        // Creates all fragments only on the first call, and later calls keep the same instances.
        // For a userType other than "3" or "2", baojiaFragment and specialsFragment stay
        // null.
        if (homeFragment == null) {
            // The order tab is the same class for every user type; its URL is chosen inside the
            // fragment.
            orderFragment = new SpecialJieDanFragment();
            if(userType.equals("3")){
                baojiaFragment = new SpecialBaojiaFragment();
                specialsFragment = new SpecialTejiaFragment();
            }else if(userType.equals("2")){
                baojiaFragment = new CitySpecialBaojiaFragment();
                specialsFragment = new CitySpecialTejiaFragment();
            }

            homeFragment = new HomeFragment();
            informationFragment = new InformationFragment();
            // The information tab is told to show its toolbar, and the argument is set before the
            // fragment is added so it is there when the fragment is created.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowToolBar", true);
            informationFragment.setArguments(bundle);
        }
    }

    public void refreshFirstFragment() {
        // The fields stay null until iniAllFragment runs, so a refresh before then does nothing.
        if (orderFragment != null) {
            orderFragment.refresh();
        }
    }

    public void refreshSecondFragment() {
        if (baojiaFragment != null) {
        }
    }

    public void refreshThirdFragment() {
        if (homeFragment != null) {
            homeFragment.refresh();
        }
    }

    public void refreshFourFragment() {
        if (specialsFragment != null) {
        }
    }

    public void refreshFiveFragment() {
        if (informationFragment != null) {
        }
    }

    public void iniFirstFragment() {
        // isAdded chooses between add and show or show alone, because adding an already added
        // fragment throws IllegalStateException.
        if (!orderFragment.isAdded()) {
            //初始化fragment并添加到界面上
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, orderFragment).show(orderFragment).commitAllowingStateLoss();
        } else {
            // Only the first tab uses commitAllowingStateLoss, so it can switch even after the
            // activity state was saved; the other tabs use commit, which throws in that case.
            rootActivity.getSupportFragmentManager().beginTransaction().show(orderFragment).commitAllowingStateLoss();
        }
        // The other four tabs are hidden in a separate transaction after the show, so only the
        // order tab stays visible.
        rootActivity.getSupportFragmentManager().beginTransaction()
                .hide(baojiaFragment)
                .hide(specialsFragment)
                .hide(homeFragment)
                .hide(informationFragment).commitAllowingStateLoss();
    }


    public void iniSecondFragment() {
        // Calls isAdded on baojiaFragment directly, so it needs iniAllFragment to have run with
        // user type "3" or "2".
        if (!baojiaFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, baojiaFragment).show(baojiaFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(baojiaFragment).commit();
        }
        rootActivity.getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .hide(orderFragment)
                .hide(specialsFragment)
                .hide(informationFragment).commit();
    }

    /**
     * Home tab, with the same add or show and then hide pattern.
     */
    public void iniThirdFragment() {
        if (!homeFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, homeFragment).show(homeFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
        }
        rootActivity.getSupportFragmentManager().beginTransaction()
                .hide(orderFragment)
                .hide(baojiaFragment)
                .hide(specialsFragment)
                .hide(informationFragment).commit();

    }


    public void iniFourFragment() {
        // Needs specialsFragment to exist, so it needs user type "3" or "2" as well.
        if (!specialsFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, specialsFragment).show(specialsFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(specialsFragment).commit();
        }
        rootActivity.getSupportFragmentManager().beginTransaction().hide(homeFragment)
                .hide(baojiaFragment)
                .hide(orderFragment)
                .hide(informationFragment).commit();

    }

    public void iniFiveFragment() {
        // The information fragment carries its isShowToolBar argument from iniAllFragment.
        if (!informationFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, informationFragment).show(informationFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(informationFragment).commit();
        }
        rootActivity.getSupportFragmentManager().beginTransaction().hide(homeFragment)
                .hide(baojiaFragment)
                .hide(orderFragment)
                .hide(specialsFragment).commit();
    }

    /**
     * Returns null before iniAllFragment has run.
     */
    public BaseFragment getFirstFragment() {
        return orderFragment;
    }
}
