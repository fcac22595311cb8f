package com.norsavel.baichuanhui.business.consigner.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.home.HomeFragment;
import com.norsavel.baichuanhui.common.base.BaseActivity;

/**
 * 首页搜索: hosts a HomeFragment in search mode (rootContainer "HomeSearchActivity"), where each
 * quote list gets the start/destination fields, the search button and voice input; its back
 * button finishes this screen.
 */
public class HomeSearchActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        if (savedInstanceState == null) {
            HomeFragment homeFragment = new HomeFragment();
            Bundle bundle = new Bundle();
            bundle.putString(HomeFragment.ROOT_CONTAINER, "HomeSearchActivity");
            homeFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container_homeSearch, homeFragment)
                    .commit();
        }
    }
}
