package com.norsavel.baichuanhui.business.delliveryall;

import android.content.Context;
import android.util.AttributeSet;

import com.norsavel.baichuanhui.common.widget.BottomBarNormal;

/**
 * The logistics company's bottom tabs: same bar, its own labels.
 */
public class BottomBarNormalSpecial extends BottomBarNormal {

    public BottomBarNormalSpecial(Context context, AttributeSet attrs) {
        super(context, attrs, new String[]{"接单", "报价", "首页", "特价", "资讯"});
    }
}
