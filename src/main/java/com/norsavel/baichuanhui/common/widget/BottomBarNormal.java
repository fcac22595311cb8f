/*
 * Builds five equal-width tabs in code and keeps them in an array indexed 0 to 4. A tap goes
 * through click to the listener method for that index. select recolours every tab so that at most
 * the given index is highlighted. No tab is highlighted at start, and the selection exists only in
 * the colours; there is no stored index.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five bottom tabs (icon over label) of the consigner's main screen. A tap only reports the tab;
 * the host calls showXxxButton to mark it selected once it really switches.
 */
public class BottomBarNormal extends LinearLayout {
    private static final int SELECTED = Color.rgb(0x00, 0x9f, 0xbf);
    private static final int NORMAL = Color.rgb(0x99, 0x99, 0x99);
    private final TextView[] buttons = new TextView[5];
    private OnBottomButtonClickListener listener;

    public BottomBarNormal(Context context, AttributeSet attrs) {
        // Labels are given in tab order. A subclass can pass its own through the protected
        // constructor, which needs at least five labels because indexes 0 to 4 are read.
        this(context, attrs, new String[]{"下单", "拼货", "首页", "特价", "资讯"});
    }

    protected BottomBarNormal(Context context, AttributeSet attrs, String[] labels) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A background set in the layout is kept; only a missing one is replaced by white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        int[] icons = {android.R.drawable.ic_menu_edit, android.R.drawable.ic_menu_agenda,
                android.R.drawable.ic_menu_myplaces, android.R.drawable.ic_menu_today,
                android.R.drawable.ic_menu_info_details};
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 5; i++) {
            TextView tv = new TextView(context);
            tv.setText(labels[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, pad, 0, pad);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            // Copied into a final local so each tab's listener keeps its own number rather than
            // the loop variable.
            final int index = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(index);
                }
            });
            buttons[i] = tv;
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // -1 matches no tab, so all five start grey.
        select(-1);
    }

    private void click(int index) {
        // Taps before a listener is set are dropped.
        if (listener == null) {
            return;
        }
        switch (index) {
            case 0: listener.firstClick(); break;
            case 1: listener.secondClick(); break;
            case 2: listener.thirdClick(); break;
            case 3: listener.fourClick(); break;
            // Index 4 lands in default. Only the five tabs call click, so no other index reaches
            // it.
            default: listener.fifthClick(); break;
        }
    }

    private void select(int index) {
        for (int i = 0; i < 5; i++) {
            int color = i == index ? SELECTED : NORMAL;
            buttons[i].setTextColor(color);
            // Index 1 of the compound drawables is the top one, which is the icon set above.
            Drawable icon = buttons[i].getCompoundDrawables()[1];
            if (icon != null) {
                // mutate gives this tab's icon its own drawable state, so tinting it does not tint
                // other uses of the same system drawable.
                icon.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Marks the tab shown first (0-based; 2 is the middle 首页 tab) without reporting a click.
     */
    public void setFirstButton(int index) {
        // An index outside 0 to 4 leaves every tab grey.
        select(index);
    }

    public void showFirstButton() {
        select(0);
    }

    public void showSecondButton() {
        select(1);
    }

    public void showThirdButton() {
        select(2);
    }

    public void showFourButton() {
        select(3);
    }

    public void showFiveButton() {
        select(4);
    }

    public void setOnBottomButtonClickListener(OnBottomButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnBottomButtonClickListener {
        void firstClick();

        void secondClick();

        void thirdClick();

        void fourClick();

        void fifthClick();
    }
}
