package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.util.AttributeSet;

import com.xj.marqueeview.MarqueeView;

/**
 * The news ticker of the home screen: the same view as the library's MarqueeView.
 */
public class XMarqueeView extends MarqueeView {

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
