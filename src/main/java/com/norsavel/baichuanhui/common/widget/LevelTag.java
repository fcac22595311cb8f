/*
 * A small badge showing a level name and an optional icon over a colored, optionally rounded
 * background drawn on its inner LinearLayout. One GradientDrawable is shared: setBackgroundColor
 * attaches it, and setBackgroundRadius reshapes it.
 */
package com.norsavel.baichuanhui.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.application.BaseApplication;
import com.norsavel.baichuanhui.common.utils.ImageLoad;

/**
 * des:显示标签级别
 */

public class LevelTag extends RelativeLayout {
    private LinearLayout ll_bg_lt;
    private ImageView iv_icon_lt;
    private TextView tv_text_lt;

    public LevelTag(Context context) {
        this(context, null);
    }

    public LevelTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.weight_leveltag, this, true);
        ll_bg_lt = (LinearLayout) findViewById(R.id.ll_bg_lt);
        iv_icon_lt = (ImageView) findViewById(R.id.iv_icon_lt);
        tv_text_lt = (TextView) findViewById(R.id.tv_text_lt);
        initLevelInfo();
    }

    public void initLevelInfo() {
    }

    public void setLevelName(String levelName) {
        // A null or blank name is only logged, so the previous text stays.
        if (levelName == null || levelName.trim().equals(""))
            Logger.i("标签名字为空");
        else
            tv_text_lt.setText(levelName);
    }

    public void setLevelIconByRes(int res) {
        iv_icon_lt.setImageResource(res);
    }

    public void setLevelIconByUrl(String url) {
        // A null or empty URL hides the icon instead of keeping an old one.
        if (url == null || url.isEmpty())
            iv_icon_lt.setVisibility(GONE);
        else {
            iv_icon_lt.setVisibility(VISIBLE);
            ImageLoad.loadImage(url, iv_icon_lt);
        }
    }



    /**
     * Because this same instance stays attached, a radius set after the color also changes the
     * visible shape. The drawable only appears once setBackgroundColor has run.
     */
    private GradientDrawable mNormalBackground = new GradientDrawable();
    @SuppressLint("ResourceType")
    @Override
    public void setBackgroundColor(int color) {
        // The argument is looked up as a color resource id, not used as an ARGB value, and the
        // result is painted on ll_bg_lt rather than on this view.
        mNormalBackground.setColor(BaseApplication.getInstance().getResources().getColor(color));
        ll_bg_lt.setBackgroundDrawable(mNormalBackground);
    }

    public void setBackgroundRadius(int radiusDimens) {
        // The int is used as a pixel radius as given, with no dimension lookup.
        mNormalBackground.setCornerRadius(radiusDimens);
    }

}
