/*
 * Shows a QR-code sharing screen and copies its displayed code text to the clipboard helper when
 * that text is tapped. start() launches the screen. onCreate inflates the layout before initView
 * looks up the views, so the lookups find the inflated widgets. The activity itself is the click
 * listener for the text views it registers, and onClick decides by view id what to do.
 */
package com.norsavel.baichuanhui.module.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.CommonUtils;

public class QrCodeActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_qrcode_qrcode;
	private ImageView iv_qrcode_qrcode;
	private LinearLayout ll_qrcode_qrcode;
	private TextView tv_x_qrcode;
	private TextView tv_reward_qrcode;
	private TextView tv_wxfriend_qrcode;
	private TextView tv_wxcircle_qrcode;
	private TextView tv_detial_qrcode;

	/**
	 * Uses an explicit intent with no extras, so the screen needs no input state from the caller.
	 */
	public static void start(Context context) {
		Intent it = new Intent(context, QrCodeActivity.class);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);

		initView();
	}

	/**
	 * Must run after setContentView: findViewById searches the inflated layout, and before
	 * inflation it would return null and the setOnClickListener calls would throw.
	 */
	private void initView() {
		tv_qrcode_qrcode = (TextView) findViewById(R.id.tv_qrcode_qrcode);
		tv_qrcode_qrcode.setOnClickListener(this);
		iv_qrcode_qrcode = (ImageView) findViewById(R.id.iv_qrcode_qrcode);
		ll_qrcode_qrcode = (LinearLayout) findViewById(R.id.ll_qrcode_qrcode);
		tv_x_qrcode = (TextView) findViewById(R.id.tv_x_qrcode);
		tv_reward_qrcode = (TextView) findViewById(R.id.tv_reward_qrcode);
		tv_wxfriend_qrcode = (TextView) findViewById(R.id.tv_wxfriend_qrcode);
		tv_wxfriend_qrcode.setOnClickListener(this);
		tv_wxcircle_qrcode = (TextView) findViewById(R.id.tv_wxcircle_qrcode);
		tv_wxcircle_qrcode.setOnClickListener(this);
		tv_detial_qrcode = (TextView) findViewById(R.id.tv_detial_qrcode);
		tv_detial_qrcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. The copied text is read at click time, so it
		// reflects whatever the view shows at that moment.
		switch (v.getId()){
			case R.id.tv_qrcode_qrcode:
				CommonUtils.copy(this,tv_qrcode_qrcode.getText().toString());
				break;
			default:
				break;
		}
	}
}
