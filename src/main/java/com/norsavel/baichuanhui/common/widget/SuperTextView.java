package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * TextView used as a button or tag; its normal background is a rounded fill of one colour
 * (0 leaves it clear).
 */
public class SuperTextView extends AppCompatTextView {

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    public void setNormalBackgroundColor(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        drawable.setColor(color);
        setBackground(drawable);
    }
}
