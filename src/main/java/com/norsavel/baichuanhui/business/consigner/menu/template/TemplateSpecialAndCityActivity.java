/*
 * Hosts one TemplateSpecialAndCityFragment in fl_content, titled 专线下单 or 城配下单 according to the
 * companyType extra. Unlike OrderTemplateActivity, it shows a single list and always marks the
 * fragment's arguments as coming from a single page.
 */
package com.norsavel.baichuanhui.business.consigner.menu.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.widget.TitleBar;

//专线下单界面/城配下单界面
public class TemplateSpecialAndCityActivity extends BaseActivity {

    private FrameLayout fl_content;
    private TitleBar tb_toolBar;
    private FragmentManager supportFragmentManager;
    private int companyType = 1;

    public static void start(Context context, int companyType) {
        Intent it = new Intent(context, TemplateSpecialAndCityActivity.class);
        it.putExtra("companyType", companyType);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_special_and_city);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        tb_toolBar = (TitleBar) findViewById(R.id.tb_toolBar);
    }

    /**
     * The intent is read before the branch because companyType decides the title and the
     * fragment's arguments.
     */
    private void initData() {
        supportFragmentManager = getSupportFragmentManager();
        initIntent();
        // Only 1 selects this branch. Any other value, such as 2 or 5, falls to the 城配 branch with
        // companyType 2, whereas OrderTemplateActivity ignores values other than 1 and 2.
        if (companyType == 1) {

            tb_toolBar.setTitle("专线下单");
            TemplateSpecialAndCityFragment templateSpecialFragment = new TemplateSpecialAndCityFragment();
            Bundle specialBundle = new Bundle();
            specialBundle.putInt("companyType", 1);
            specialBundle.putBoolean(OrderTemplateActivity.IS_FROM_SINGLEPAGE, true);
            templateSpecialFragment.setArguments(specialBundle);

            // After recreation, such as a rotation, the fragment manager restores the fragment
            // already in fl_content, so adding again would stack a second copy; the restored one
            // keeps its earlier arguments.
            if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
                supportFragmentManager.beginTransaction().add(R.id.fl_content, templateSpecialFragment).commit();
            }

        } else {

            tb_toolBar.setTitle("城配下单");
            TemplateSpecialAndCityFragment templateSpecialFragment = new TemplateSpecialAndCityFragment();
            Bundle specialBundle = new Bundle();
            specialBundle.putInt("companyType", 2);
            specialBundle.putBoolean(OrderTemplateActivity.IS_FROM_SINGLEPAGE, true);
            templateSpecialFragment.setArguments(specialBundle);

            if (supportFragmentManager.findFragmentById(R.id.fl_content) == null) {
                supportFragmentManager.beginTransaction().add(R.id.fl_content, templateSpecialFragment).commit();
            }
        }
    }

    private void initIntent() {
        // Defaults to 1 when the extra is missing.
        companyType = getIntent().getIntExtra("companyType", 1);
    }

    private void initListener() {

    }
}
