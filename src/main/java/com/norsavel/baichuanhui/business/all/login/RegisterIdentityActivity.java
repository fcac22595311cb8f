/*
 * Offers three identity buttons, each opening RegisterActivity for a result with its own type
 * code, and closes itself once a registration succeeds. The shared request code ties the answer
 * back to these launches.
 */
package com.norsavel.baichuanhui.business.all.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.widget.SuperTextView;
import com.norsavel.baichuanhui.common.widget.TitleBar;

/**
 * 注册_选择身份: 货主 "1", 同城配送 "2", 干线物流 "3", then the register form for that type.
 */
public class RegisterIdentityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to every RegisterActivity launch and checked in onActivityResult; the
     * three types share it because the handling does not depend on the type.
     */
    private static final int REQUEST_REGISTER = 1;

    private TitleBar mTbTitleRegisterIdentity;
    private SuperTextView mStvConsignerRegisterIdentity;
    private SuperTextView mStvCityRegisterIdentity;
    private SuperTextView mStvTrunkRegisterIdentity;

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterIdentityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_identity);
        initView();
    }

    private void initView() {
        mTbTitleRegisterIdentity = (TitleBar) findViewById(R.id.tb_title_registerIdentity);
        mStvConsignerRegisterIdentity = (SuperTextView) findViewById(R.id.stv_consigner_registerIdentity);
        mStvCityRegisterIdentity = (SuperTextView) findViewById(R.id.stv_city_registerIdentity);
        mStvTrunkRegisterIdentity = (SuperTextView) findViewById(R.id.stv_trunk_registerIdentity);

        mTbTitleRegisterIdentity.setTitle("选择身份");
        mStvConsignerRegisterIdentity.setOnClickListener(this);
        mStvCityRegisterIdentity.setOnClickListener(this);
        mStvTrunkRegisterIdentity.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_consigner_registerIdentity:
                // The code string must match what RegisterActivity checks for its title and sends
                // as m_type: "1" here, "2" and "3" below.
                RegisterActivity.startForResult(this, "1", REQUEST_REGISTER);
                break;
            case R.id.stv_city_registerIdentity:
                RegisterActivity.startForResult(this, "2", REQUEST_REGISTER);
                break;
            case R.id.stv_trunk_registerIdentity:
                RegisterActivity.startForResult(this, "3", REQUEST_REGISTER);
                break;
        }
    }

    /**
     * A finished registration closes this screen too, so the user is back at the login screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: backing out of the form gives RESULT_CANCELED, and that or
        // another request code leaves this screen open for another choice.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            finish();
        }
    }
}
