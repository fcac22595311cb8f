/*
 * Shows a list of images full screen. start packs a JSON array of relative image paths and a
 * starting index into the Intent, and onCreate reads them back. A BGABanner then shows one image
 * per path with a numbered caption, opening at the given index, and each path is loaded with Glide
 * after a fixed host prefix. Tapping the root layout or the title bar's back button closes the
 * screen.
 */
package com.norsavel.baichuanhui.business.consigner.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.application.BaseApplication;
import com.norsavel.baichuanhui.common.base.BaseActivity;
import com.norsavel.baichuanhui.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片list浏览
 */
public class PicsShowActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PicsShowActivity";
    private TitleBar tb_toolbar;
    private BGABanner banner_guide_content;
    private LinearLayout rl_root;

    public static final String PICS_JSON = "picsJson";
    public static final String OPEN_INDEX = "openIndex";
    private List<String> pics;
    private String picsJson;
    private int openIndex;

    /**
     * The index travels as a String and is parsed in initIntent, where a value that is not an
     * integer leaves it at 0.
     */
    public static void start(Context context, String jsonPics, String openIndex) {
        Intent it = new Intent(context, PicsShowActivity.class);
        it.putExtra(PICS_JSON, jsonPics);
        it.putExtra(OPEN_INDEX, openIndex);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pics_show);
        init();

    }

    private void init() {
        initView();
        initData();
        initListener();

    }

    private void initView() {
        tb_toolbar = (TitleBar) findViewById(R.id.tb_toolbar);
        banner_guide_content = (BGABanner) findViewById(R.id.banner_guide_content);
        rl_root = (LinearLayout) findViewById(R.id.rl_root);
    }

    /**
     * initIntent must run before initBanner, which reads pics and openIndex.
     */
    private void initData() {
        initIntent();
        initBanner();
    }

    private void initBanner() {
        banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView view, String model, int position) {
                if (view instanceof ImageView) {
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Each model is a relative path joined to the fixed host; the same drawable is
                    // shown while loading and on error.
                    loadNormalImage("http://www.app-host.example/".concat(model), view, R.drawable.morentouxiang);
                }
            }
        });
        // An empty list only logs and leaves the banner without data, so openIndex is not applied.
        if (pics.size() <= 0) {
            Log.e(TAG, "initBanner: pics size is 0");
        } else {
            ArrayList<String> tips = new ArrayList<>();
            for (int i = 0; i < pics.size(); i++) {
                // Captions are 1-based and matched to pics by position: with three paths they are
                // 第1张, 第2张 and 第3张.
                tips.add("第".concat(String.valueOf(i + 1)).concat("张"));
            }
            banner_guide_content.setData(pics, tips);
            // Applied after setData; the index is not checked against the list size here.
            banner_guide_content.setCurrentItem(openIndex);
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String openIndexString = intent.getStringExtra(OPEN_INDEX);
            try {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text such
                // as "abc", so openIndex keeps its default 0; "2" opens the third image.
                openIndex = Integer.parseInt(openIndexString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            picsJson = intent.getStringExtra(PICS_JSON);
            // A null parse result becomes an empty list so initBanner can call size.
            pics = JSONObject.parseArray(picsJson, String.class);
            if (pics == null) {
                pics = new ArrayList<>();
            }
        }
    }

    private void initListener() {
        rl_root.setOnClickListener(PicsShowActivity.this);
        // Only back does anything; the two right-side title bar buttons are left without action.
        tb_toolbar.setOnTitlebarClickListener(new TitleBar.TitlebarClick() {
            @Override
            public void onBackClick() {
                PicsShowActivity.this.finish();
            }

            @Override
            public void onRightSecondClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Uses the application context, so the Glide request follows the application lifecycle rather
     * than this activity's.
     */
    public static void loadNormalImage(String url, ImageView iv_show, int placeHolder) {
        RequestOptions requestOptions = new RequestOptions().fitCenter().error(placeHolder).placeholder(placeHolder);
        Glide.with(BaseApplication.getInstance().getApplicationContext()).load(url).apply(requestOptions).into(iv_show);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                finish();
                break;
        }
    }

}
