/*
 * Hosts a single SpecialBaojiaFragment in the fg_baojia container of the activity_baojia layout.
 * start launches the activity, and onCreate sets the layout before initView attaches the fragment.
 */
package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;

public class BaoJiaAvtivity extends BaseActivity {
    private RelativeLayout fg_baojia;

    public static void start(Context context) {
        Intent it = new Intent(context, BaoJiaAvtivity.class);
        // NEW_TASK lets start be called from a non-activity context, and CLEAR_TOP finishes any
        // activities above an existing instance in the task.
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
        // On recreation the fragment manager restores the fragment into the container, so this
        // check stops a second copy from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fg_baojia) == null) {
            SpecialBaojiaFragment specialBaojiaFragment = new SpecialBaojiaFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fg_baojia, specialBaojiaFragment).commit();
        }
    }

}
