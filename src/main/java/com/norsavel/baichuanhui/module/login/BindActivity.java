/*
 * Starts a RegisterActivity subclass and passes the given open id as an intent extra under the
 * OPENID key, so the started screen can read it from its intent.
 */
package com.norsavel.baichuanhui.module.login;

import android.content.Context;
import android.content.Intent;

import com.norsavel.baichuanhui.business.all.login.RegisterActivity;

public class BindActivity extends RegisterActivity {

    public static final String OPENID = "OPENID";

    public static void start(Context context,String openId) {
        Intent it = new Intent(context, BindActivity.class);
        it.putExtra(OPENID, openId);
        context.startActivity(it);
    }

}
