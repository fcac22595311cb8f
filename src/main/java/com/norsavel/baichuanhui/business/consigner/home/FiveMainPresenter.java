/*
 * Keeps the five tab fragments of the main screen and switches between them inside the container
 * R.id.fg_main. The host activity creates it with itself and calls iniAllFragment to build the
 * fragments. After that it calls one ini...Fragment method per tab selection. Each of those adds
 * the chosen fragment the first time it is shown and hides the other four, so added fragments keep
 * their views and state across switches. The refresh methods forward to a fragment's own refresh
 * where one is called, and unRegister drops the activity reference that every switch uses.
 */
package com.norsavel.baichuanhui.business.consigner.home;

import android.os.Bundle;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.information.InformationFragment;
import com.norsavel.baichuanhui.business.consigner.order.OrderFragment;
import com.norsavel.baichuanhui.business.consigner.piecing.PiecingGoodsFragment;
import com.norsavel.baichuanhui.business.consigner.specials.SpecialsFragment;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.base.BaseFragment;

/**
 * 描述	   MVP  View层控制器  控制各种视图的改变 +数据加载（初始化）
 */

public class FiveMainPresenter extends BasePresenter  {


    private HomeFragment homeFragment;//首页
    private OrderFragment orderFragment;//订单
    private PiecingGoodsFragment piecingGoodsFragment;//拼货
    private SpecialsFragment specialsFragment;
    private InformationFragment informationFragment;
    /**
     * Supplies the FragmentManager for every transaction; set by the constructor and cleared by
     * unRegister, so switching only works between those two calls.
     */
    private BaseActivity rootActivity;

    public FiveMainPresenter(BaseActivity baseActivity) {
        this.rootActivity = baseActivity;
    }

    public void unRegister() {
        rootActivity = null;
    }

    /**
     * All five fragments are created together, so testing homeFragment alone tells whether this
     * already ran. Repeated calls keep the same instances, so fragments already added to the
     * manager are reused. Only the information fragment gets arguments: a flag asking it to show
     * its toolbar.
     */
    public void iniAllFragment() {
        if (homeFragment == null) {
            orderFragment = new OrderFragment();
            piecingGoodsFragment = new PiecingGoodsFragment();
            homeFragment = new HomeFragment();
            specialsFragment = new SpecialsFragment();
            informationFragment = new InformationFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowToolBar", true);
            informationFragment.setArguments(bundle);
        }

    }

    /**
     * Returns the order fragment, which is null until iniAllFragment has run.
     */
    public BaseFragment getFirstFragment() {
        return orderFragment;
    }

    public void refreshFirstFragment() {

    }

    /**
     * The null checks let refresh calls arrive before iniAllFragment without failing.
     */
    public void refreshSecondFragment() {
        if (piecingGoodsFragment != null) {
            piecingGoodsFragment.refresh();
        }
    }

    public void refreshThirdFragment() {
        if (homeFragment != null) {
            homeFragment.refresh();
        }
    }

    public void refreshFourFragment() {
        if (specialsFragment != null) {
            specialsFragment.refresh();
        }
    }

    public void refreshFiveFragment() {
        if (informationFragment != null) {
        }
    }

    /**
     * Tab one shows the order fragment; like the other four switch methods it needs iniAllFragment
     * first, since every field is dereferenced. It adds only when isAdded is false, so each
     * fragment enters the container once. commitAllowingStateLoss, unlike commit in the other
     * switch methods, does not throw after the activity state was saved, but the change may then
     * be lost on restore.
     */
    public void iniFirstFragment() {
        if (!orderFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, orderFragment).show(orderFragment).commitAllowingStateLoss();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(orderFragment).commitAllowingStateLoss();
        }
        // Hiding runs as a second transaction after the show, and the four fragments hidden here
        // are exactly the ones not shown, so only the chosen tab stays visible.
        rootActivity.getSupportFragmentManager().beginTransaction().hide(piecingGoodsFragment)
                .hide(specialsFragment)
                .hide(homeFragment)
                .hide(informationFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Tab two shows the piecing goods fragment with the same add-or-show then hide-others steps;
     * commit throws if the activity state has already been saved.
     */
    public void iniSecondFragment() {
        if (!piecingGoodsFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, piecingGoodsFragment).show(piecingGoodsFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(piecingGoodsFragment).commit();
        }

        rootActivity.getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .hide(orderFragment)
                .hide(specialsFragment)
                .hide(informationFragment)
                .commit();
    }

    /**
     * Tab three shows HomeFragment and hides the order, piecing, specials and information
     * fragments.
     */
    public void iniThirdFragment() {
        if (!homeFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, homeFragment).show(homeFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
        }
        rootActivity.getSupportFragmentManager().beginTransaction()
                .hide(orderFragment)
                .hide(piecingGoodsFragment)
                .hide(specialsFragment)
                .hide(informationFragment)
                .commit();
    }

    /**
     * Tab four shows the specials fragment and hides the other four.
     */
    public void iniFourFragment() {
        if (!specialsFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, specialsFragment).show(specialsFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(specialsFragment).commit();
        }
        rootActivity.getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .hide(piecingGoodsFragment)
                .hide(orderFragment)
                .hide(informationFragment)
                .commit();
    }

    /**
     * Tab five shows the information fragment, created with the toolbar flag, and hides the other
     * four.
     */
    public void iniFiveFragment() {
        if (!informationFragment.isAdded()) {
            rootActivity.getSupportFragmentManager().beginTransaction().add(R.id.fg_main, informationFragment).show(informationFragment).commit();
        } else {
            rootActivity.getSupportFragmentManager().beginTransaction().show(informationFragment).commit();
        }
        rootActivity.getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .hide(piecingGoodsFragment)
                .hide(orderFragment)
                .hide(specialsFragment)
                .commit();
    }


}
