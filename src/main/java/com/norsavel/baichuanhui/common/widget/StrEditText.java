/*
 * A labeled single-field input row made of a title, an EditText, a unit label and a tag label. The
 * constructor applies the DelEditText attributes (title, unit, input type, sizes, colors, hint,
 * title visibility) and then attaches one TextWatcher. After each edit that watcher reports the
 * full text to OnEditChangedListener. Callers read the text with getContent, or set it with
 * setEdittext, which also moves the cursor to the end.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;

public class StrEditText extends RelativeLayout {
    /**
     * These values must match the enum values of the det_type attribute.
     */
    private static final int STRING_TYPE_PASSWORD = 1;// 密码文本
    private static final int STRING_TYPE_STRING = 2;// 字符文本
    private static final int STRING_TYPE_PHONE = 3;// 电话号码文本
    private static final int STRING_TYPE_UNMBER = 4;// 数字文本
    private TextView tv_title;
    private TextView tv_unit;
    private TextView tv_tag;
    private EditText et_content;
    /**
     * Null until set; edits made before then are not reported.
     */
    private OnEditChangedListener onEditChangedListener;

    public StrEditText(Context context) {
        this(context, null);
    }

    public StrEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.weight_stredittext, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_tag = (TextView) findViewById(R.id.tv_str_tag);
        et_content = (EditText) findViewById(R.id.et_content);

        // Reads the DelEditText styleable, so the det_ attributes configure this widget.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DelEditText, defStyleAttr, 0);
        // Looping through getIndex up to getIndexCount visits only attributes actually given, so
        // unset ones keep the layout's values instead of being overwritten with defaults.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            if (index == R.styleable.DelEditText_det_title) {// 标题文字
                String title = typedArray.getString(index);
                if (!title.isEmpty()) tv_title.setText(title);
            } else if (index == R.styleable.DelEditText_det_unit) {// 单位文字
                String title = typedArray.getString(index);
                if (!title.isEmpty()) tv_unit.setText(title);
            } else if (index == R.styleable.DelEditText_det_icon) {// 靠左图标
                int Background = typedArray.getResourceId(index, 0);
            } else if (index == R.styleable.DelEditText_det_type) {// 文本文本类型
                // The default 0 matches no case, so an unknown value leaves the input type from
                // the layout. Password combines the text class with the password variation, and
                // the number type also allows a decimal point.
                int type = typedArray.getInt(index, 0);
                switch (type) {
                    case STRING_TYPE_PASSWORD:
                        et_content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        break;
                    case STRING_TYPE_STRING:
                        et_content.setInputType(InputType.TYPE_CLASS_TEXT);
                        break;
                    case STRING_TYPE_PHONE:
                        et_content.setInputType(InputType.TYPE_CLASS_PHONE);
                        break;
                    case STRING_TYPE_UNMBER:
                        et_content.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        break;
                }
            } else if (index == R.styleable.DelEditText_det_titleSize) {// 标题文字大小
                // getDimension returns pixels, so the size is applied in pixels.
                float textSize = typedArray.getDimension(index, 0);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if (index == R.styleable.DelEditText_det_titleColor) {// 标题文字颜色
                int textColor = typedArray.getColor(index, 0);
                tv_title.setTextColor(textColor);
            } else if (index == R.styleable.DelEditText_det_hintColor) {// 提示文字颜色
                int hintTextColor = typedArray.getColor(index, 0);
                et_content.setHintTextColor(hintTextColor);
            } else if (index == R.styleable.DelEditText_det_textSize) {// 输入文字大小
                float textSize = typedArray.getDimension(index, 0);
                et_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            } else if (index == R.styleable.DelEditText_det_background) {
            } else if (index == R.styleable.DelEditText_det_isShowTitle) {// 是否显示左边title,默认显示
                // The title shows unless det_isShowTitle is false; GONE also gives up its space in
                // the row.
                boolean isShow = typedArray.getBoolean(index, true);
                if (isShow) tv_title.setVisibility(VISIBLE);
                else tv_title.setVisibility(GONE);
            } else if (index == R.styleable.DelEditText_det_hint) {// 所设置的隐式文本
                String hint = typedArray.getString(index);
                et_content.setHint(hint);
            }
        }
        typedArray.recycle();
        // Attached once, after the attribute loop; removeTextChangedListener detaches this same
        // instance.
        et_content.addTextChangedListener(textWatcher);

    }

    /**
     * 设置灰色标题 例如 账号:/密码: ...
     *
     * @param title 传进的标题
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * 填写单位
     */
    public void setUnit(String unit) {
        tv_unit.setText(unit);
    }

    /**
     * 设置标签
     */
    public void setMyTag(String tag) {
        tv_tag.setText(tag);
    }

    /**
     * 获取标签名字
     */
    public String getMyTag() {
        return tv_tag.getText().toString() == null ? "" : tv_tag.getText().toString();
    }

    /**
     * 获取输入的内容
     */
    public String getContent() {
        // Returns the current field text as a String, so an empty field gives "".
        return et_content.getText().toString() == null ? "" : et_content.getText().toString();
    }

    /**
     * 设置内容
     */
    public void setEdittext(String str) {
        // setText fires the watcher, so a registered OnEditChangedListener receives str here. str
        // must be non-null because its length sets the cursor.
        et_content.setText(str);
        et_content.setSelection(str.length());
    }

    /**
     * 光标至尾部
     */
    public void moveCursorToEnd(String content) {
        // The cursor goes to content.length(), not to the field's own length, so content must be
        // no longer than the current text or setSelection throws.
        et_content.setSelection(content.length());
    }

    /**
     * 文本内容改变接口
     */
    public void setOnEditChangedListener(OnEditChangedListener onEditChangedListener) {
        this.onEditChangedListener = onEditChangedListener;
    }

    /**
     * 移除TextChangedListener
     */
    public void removeTextChangedListener() {
        // After this, OnEditChangedListener gets no more calls, because only the constructor adds
        // the watcher.
        et_content.removeTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!s.equals("")) {
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires once per edit with the whole text after the change, not just the changed part;
            // for example, typing "5" after "1" reports "15".
            if (onEditChangedListener != null) {
                onEditChangedListener.onEditChanged(s.toString());
            }
        }
    };

    public interface OnEditChangedListener {
        void onEditChanged(String s);
    }


}
