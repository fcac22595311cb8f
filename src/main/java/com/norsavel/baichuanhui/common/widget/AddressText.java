/*
 * The rows are built in code from layout attributes read in the constructor. The editable
 * attribute decides which of the two content views is added, so only that view's setter, getter
 * and hint have a visible effect. The other view still exists and keeps its text. The host reads
 * typed text with getEtContent, or the picked value with getTvContent, depending on the mode set
 * in the layout.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Address form row: a title, then either a text field or, with android:editable="false", a
 * picked value ("请选择所在地区" until set) that the host fills on click. In a layout,
 * android:text is the title, android:hint the field's hint, android:inputType its input type.
 */
public class AddressText extends LinearLayout {
    private TextView tv_title, tv_content;
    private EditText et_content;

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and converted to pixels with the screen density. For example, 50
        // dp at density 3 gives a 150 px minimum height.
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (50 * dp));
        setPadding((int) (15 * dp), 0, (int) (15 * dp), 0);
        // Each attribute is read with its own one-entry array, so index 0 is always that
        // attribute. An unset editable counts as true, and an unset inputType as plain text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.editable});
        boolean editable = a.getBoolean(0, true);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inputType});
        int inputType = a.getInt(0, InputType.TYPE_CLASS_TEXT);
        a.recycle();

        tv_title = new TextView(context);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_title.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tv_title.setMinWidth((int) (90 * dp));
        addView(tv_title);
        tv_content = new TextView(context);
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_content.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        // getTvContent returns this placeholder text as long as nothing has been picked.
        tv_content.setText("请选择所在地区");
        et_content = new EditText(context);
        et_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A null background removes the EditText's default background, so the field blends into
        // the row.
        et_content.setBackground(null);
        et_content.setInputType(inputType);
        // Width 0 with weight 1 gives the content all the width left after the title and, in
        // picked mode, the arrow.
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        if (editable) {
            addView(et_content, lp);
        } else {
            addView(tv_content, lp);
            TextView arrow = new TextView(context);
            arrow.setText("〉");
            arrow.setTextColor(Color.rgb(0x99, 0x99, 0x99));
            addView(arrow);
        }

        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // The title and hint are read only after both content views exist, because setHint writes
        // to the EditText even when it is not shown.
        setTvTitle(a.getString(0));
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        setHint(a.getString(0));
        a.recycle();
    }

    public void setTvTitle(String title) {
        tv_title.setText(title);
    }

    public void setHint(String hint) {
        et_content.setHint(hint);
    }

    public void setTvContent(String content) {
        tv_content.setText(content);
    }

    public String getTvContent() {
        return tv_content.getText().toString();
    }

    public void setEtContent(String content) {
        et_content.setText(content);
    }

    /**
     * Unlike getTvContent, this result is trimmed, so a field of only spaces reads as empty.
     */
    public String getEtContent() {
        return et_content.getText().toString().trim();
    }
}
