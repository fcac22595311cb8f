/*
 * Hosts an InformationFragment in the plat_info_fra container of activity_plat_info. start
 * launches the activity without flags, and onCreate sets the layout before initView attaches or
 * recovers the fragment.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.business.consigner.information.InformationFragment;
import com.norsavel.baichuanhui.common.base.BaseActivity;

public class PlatInfoActivity extends BaseActivity {


    private FrameLayout plat_info_fra;
    private InformationFragment informationFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plat_info);
        initView();
    }

    private void initView() {
        plat_info_fra = (FrameLayout) findViewById(R.id.plat_info_fra);
        // After recreation the restored fragment is picked up here, so a new instance is created
        // and added only when the container is empty.
        informationFragment = (InformationFragment) getSupportFragmentManager().findFragmentById(R.id.plat_info_fra);
        if (informationFragment == null) {
            informationFragment = new InformationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.plat_info_fra,informationFragment).commit();
        }
    }

    public static void start(Context context){
        // No FLAG_ACTIVITY_NEW_TASK is set, so callers are expected to pass an Activity context.
        Intent it = new Intent(context,PlatInfoActivity.class);
        context.startActivity(it);
    }

}
