package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Filter panel laid over a list: its children (the panel) show on open() over a dimmed
 * backdrop; a tap on the backdrop closes it. It starts closed.
 */
public class DropDownMenuView extends FrameLayout {

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x88000000);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(true);
        }
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    public void open() {
        setVisibility(VISIBLE);
    }

    public void close() {
        setVisibility(GONE);
    }
}
