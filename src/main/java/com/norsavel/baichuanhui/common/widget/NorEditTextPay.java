/*
 * The constructor sets number-password input and a six-character limit, and getContent reads the
 * text back trimmed.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Six-digit pay password field; getContent gives the digits typed.
 */
public class NorEditTextPay extends AppCompatEditText {

    public NorEditTextPay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter stops typing or pasting past six characters. Shorter input is still allowed,
        // so getContent can return fewer than six digits.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public String getContent() {
        return getText() == null ? "" : getText().toString().trim();
    }
}
