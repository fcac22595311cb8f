/*
 * Hosts a single CitySpecialBaojiaFragment in the fg_baojia container, reusing the activity_baojia
 * layout. start launches the activity, and onCreate sets the layout before initView attaches the
 * fragment.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;

public class CityBaoJiaAvtivity extends BaseActivity {
    private RelativeLayout fg_baojia;

    public static void start(Context context) {
        Intent it = new Intent(context, CityBaoJiaAvtivity.class);
        // NEW_TASK allows a non-activity context, and CLEAR_TOP finishes any activities above an
        // existing instance in the task.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baojia);
        initView();
    }

    private void initView() {
        fg_baojia = (RelativeLayout) findViewById(R.id.fg_baojia);
        // A fragment restored after recreation already fills the container, so a new one is added
        // only when none is found.
        if (getSupportFragmentManager().findFragmentById(R.id.fg_baojia) == null) {
            CitySpecialBaojiaFragment specialBaojiaFragment = new CitySpecialBaojiaFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fg_baojia, specialBaojiaFragment).commit();
        }
    }

}
