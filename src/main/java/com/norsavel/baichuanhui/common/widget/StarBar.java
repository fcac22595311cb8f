/*
 * Adds five ImageViews once and afterwards only swaps their images. setStarMark rounds the mark
 * and lights that many flowers from the left.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norsavel.baichuanhui.R;

/**
 * Read-only five-flower rating; setStarMark(3.6f) lights four.
 */
public class StarBar extends LinearLayout {

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            ImageView star = new ImageView(context);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams lp = new LayoutParams(size, size);
            // The gap is a quarter of the side. For example, 42 px flowers at density 3 get a 10
            // px gap.
            lp.rightMargin = size / 4;
            addView(star, lp);
        }
        setStarMark(0);
    }

    public void setStarMark(float mark) {
        // Math.round rounds halves up, so 2.5 lights three and 2.4 lights two. A mark above 5
        // lights all five, and a negative one lights none.
        int lit = Math.round(mark);
        for (int i = 0; i < 5; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < lit ? R.drawable.icon_huaon : R.drawable.icon_hua);
        }
    }
}
