package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * On/off choice (e.g. "匿名评价"); its label is the layout's android:text.
 */
public class ChooseButton extends AppCompatCheckBox {

    public ChooseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
