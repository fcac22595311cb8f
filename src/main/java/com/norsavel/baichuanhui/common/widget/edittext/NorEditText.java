package com.norsavel.baichuanhui.common.widget.edittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Plain input field (hint and input type from the layout); getContent gives the trimmed text.
 */
public class NorEditText extends AppCompatEditText {

    public NorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getContent() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
