/*
 * Shows a three-image swipe guide. The enter button stays hidden until the last page is selected.
 * Tapping it records that the guide has been seen, opens the login screen and finishes this one.
 */
package com.norsavel.baichuanhui.business.all.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.utils.AppSetting;

import java.util.Arrays;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

	private BGABanner bgabanner_guide;
	private TextView tv_enter_guide;

	public static void start(Context context) {
		Intent it = new Intent(context, GuideActivity.class);
		context.startActivity(it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		iniView();
		iniClick();
		iniData();

	}

	public void iniView() {
		bgabanner_guide = (BGABanner) findViewById(R.id.bgabanner_guide);
		tv_enter_guide = (TextView) findViewById(R.id.tv_enter_guide);
	}

	public void iniClick() {
		tv_enter_guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is saved before navigating away. Finishing afterwards removes the guide
				// from the back stack, so pressing Back on the login screen does not return here.
				AppSetting.putBoolean("IS_NOT_FIRST_INTO_APP", true);
				LoginActivity.start(GuideActivity.this);
				finish();
			}
		});
	}

	private void iniData() {
		iniBanner();
		setListener();
	}

	public void iniBanner() {
		bgabanner_guide.setOverScrollMode(View.OVER_SCROLL_NEVER);
		bgabanner_guide.setAdapter(new BGABanner.Adapter() {
			@Override
			public void fillBannerItem(BGABanner banner, View view, Object model, int position) {
				((ImageView) view).setImageResource((int) model);
			}

		});
		bgabanner_guide.setData(Arrays.asList(R.drawable.guide1, R.drawable.guide2, R.drawable.guide3), null);
	}

	public void setListener() {
		bgabanner_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(final int position) {
				// Position 2 is the third and last of the three images given to setData. Any other
				// page hides the button again, so swiping back removes it.
				if (position == 2) {
					tv_enter_guide.setVisibility(View.VISIBLE);
				}else {
					tv_enter_guide.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
