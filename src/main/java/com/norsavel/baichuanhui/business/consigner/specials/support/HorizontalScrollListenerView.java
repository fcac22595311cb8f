/*
 * Forwards every horizontal scroll offset change of this view to one registered listener, so a
 * caller can mirror the offset onto other views. There is a single listener slot, so each
 * setOnScrollListener call replaces the previous listener.
 */
package com.norsavel.baichuanhui.business.consigner.specials.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports each scroll, so a table's header and rows can scroll
 * together.
 */
public class HorizontalScrollListenerView extends HorizontalScrollView {
    private OnScrollListener onScrollListener;

    public HorizontalScrollListenerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the view's own scroll handling completes before the listener sees
        // the new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling still works and the callback is skipped.
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
