/*
 * Labelled input row made of a title, an editable field, a clear icon and a trailing unit label,
 * all configured from the UnitEditText XML attributes. The constructors save the context,
 * attributes and default style in fields, then init runs initView, initData and initListener in
 * that order, because each step uses views or fields set by the step before it. Every text change
 * toggles the clear icon and passes the new text to an optional OnEditChangedListener. Public
 * methods read or write the field and the unit label, and getFullContent joins the two.
 */
package com.norsavel.baichuanhui.common.widget.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.EditTextFilter;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import java.util.Arrays;

/**
 * 功能描述：单位输入框
 */
public class UnitEditText extends RelativeLayout {

    /** 是否为数字输入框*/
    private static final int STRING_TYPE_NUMBER = 2;
    /** 是否为小数输入框*/
    private static final int STRING_TYPE_DECIMAL = 3;
    /** 是否为纯数字输入框*/
    private static final int STRING_TYPE_PURE_NUMBER = 4;

    private TextView tv_title_unitEdit;
    private ImageView iv_del_unitEdit;
    private EditText et_content_unitEdit;
    private TextView tv_unit_unitEdit;
    /**
     * The constructor arguments are stored here so that initData can read the styled attributes
     * after the views exist.
     */
    private AttributeSet attrs;
    private int defStyleAttr;
    private Context context;
    /**
     * Optional; while null, text changes are not reported.
     */
    private OnEditChangedListener onEditChangedListener;

    public UnitEditText(Context context) {
        this(context,null);
    }

    public UnitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        this.defStyleAttr = defStyleAttr;

        init();
    }

    /**
     * initView must run first, because initData and initListener dereference the child views it
     * looks up.
     */
    private void init() {

        initView();

        initData();

        initListener();

    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.weiget_unit_edit, this, true);

        tv_title_unitEdit = (TextView) findViewById(R.id.tv_title_unitEdit);
        iv_del_unitEdit = (ImageView) findViewById(R.id.iv_del_unitEdit);
        et_content_unitEdit = (EditText) findViewById(R.id.et_content_unitEdit);
        tv_unit_unitEdit = (TextView) findViewById(R.id.tv_unit_unitEdit);

    }

    private void initData() {
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UnitEditText, defStyleAttr, 0);
        String uet_title = typedArray.getString(R.styleable.UnitEditText_uet_title);
        String uet_editContent = typedArray.getString(R.styleable.UnitEditText_uet_editContent);
        String uet_editHint = typedArray.getString(R.styleable.UnitEditText_uet_editHint);
        String uet_unit = typedArray.getString(R.styleable.UnitEditText_uet_unit);
        // The unit label is shown unless the attribute turns it off, and the required marker takes
        // precedence over the optional marker.
        boolean uet_isShowUnit = typedArray.getBoolean(R.styleable.UnitEditText_uet_isShowUnit, true);
        boolean uet_isRequired = typedArray.getBoolean(R.styleable.UnitEditText_uet_isRequired, false);
        boolean uet_isSelection = typedArray.getBoolean(R.styleable.UnitEditText_uet_isSelection, false);

        int uet_editBgColor = typedArray.getColor(R.styleable.UnitEditText_uet_editBgColor, getResources().getColor(R.color.transparent));
        int uet_unitColor = typedArray.getColor(R.styleable.UnitEditText_uet_unitColor, getResources().getColor(R.color.color_black));
        // These are read as resource ids with a default of 0, so each matching block below runs
        // only when a dimension resource was given.
        int uet_titleMarginLeft = typedArray.getResourceId(R.styleable.UnitEditText_uet_titleMarginLeft, 0);
        int uet_unitMarginRight = typedArray.getResourceId(R.styleable.UnitEditText_uet_unitMarginRight, 0);
        int uet_inputType = typedArray.getInt(R.styleable.UnitEditText_uet_inputType, 0);
        int uet_titleSize = typedArray.getResourceId(R.styleable.UnitEditText_uet_titleSize, 0);
        int uet_contentSize = typedArray.getResourceId(R.styleable.UnitEditText_uet_contentSize, 0);
        int uet_unitSize = typedArray.getResourceId(R.styleable.UnitEditText_uet_unitSize, 0);
        // A value of 0 or less leaves the field without a length limit.
        int uet_editMaxSize = typedArray.getInt(R.styleable.UnitEditText_uet_editMaxSize, 0);

        if(uet_titleSize != 0){
            // getDimension already returns pixels, and COMPLEX_UNIT_PX stops setTextSize from
            // scaling that value a second time as sp.
            tv_title_unitEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(uet_titleSize));
        }

        if(uet_contentSize != 0){
            et_content_unitEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(uet_contentSize));
        }

        if(uet_unitSize != 0){
            tv_unit_unitEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(uet_unitSize));
        }

        if(uet_title != null){
            if(uet_isRequired){
                // Html.fromHtml parses the whole string, so a required title gets a colored
                // asterisk in front and any markup in the title text is interpreted as well.
                Spanned spanned = Html.fromHtml("<font color='#009fbf'>*</font>" + uet_title);
                tv_title_unitEdit.setText(spanned);
            }else if(uet_isSelection){
                // Applies only when the field is not required; it appends a grey suffix label
                // after the title.
                Spanned spanned = Html.fromHtml(uet_title + "<font color='#999999'>（选填）</font>");
                tv_title_unitEdit.setText(spanned);
            }else {
                tv_title_unitEdit.setText(uet_title);
            }
        }

        if(uet_editContent != null){
            et_content_unitEdit.setText(uet_editContent);
        }

        if(uet_editHint != null){
            et_content_unitEdit.setHint(uet_editHint);
        }

        if(uet_unit != null){
            tv_unit_unitEdit.setText(uet_unit);
        }

        tv_unit_unitEdit.setVisibility(uet_isShowUnit ? View.VISIBLE : View.GONE);



        // Both colors have non-zero defaults unless the referenced color resolves to 0, in which
        // case the call is skipped.
        if(uet_editBgColor != 0){
            et_content_unitEdit.setBackgroundColor(uet_editBgColor);
        }

        if(uet_unitColor != 0){
            tv_unit_unitEdit.setTextColor(uet_unitColor);
        }

        if(uet_titleMarginLeft != 0){
            int dimension = (int) getResources().getDimension(uet_titleMarginLeft);
            // These fresh params replace whatever layout params the inflated layout gave the
            // title: it wraps its content, is centred, and has only a left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dimension, 0, 0, 0);
            layoutParams.gravity = Gravity.CENTER;
            tv_title_unitEdit.setLayoutParams(layoutParams );
        }


        if(uet_unitMarginRight != 0){
            int dimension = (int) getResources().getDimension(uet_unitMarginRight);
            // Same replacement for the unit label, which has only a right margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, dimension, 0);
            layoutParams.gravity = Gravity.CENTER;
            tv_unit_unitEdit.setLayoutParams(layoutParams );
        }

        if(uet_inputType == STRING_TYPE_NUMBER){
            // setRawInputType changes only the keyboard type and does not install the digits-only
            // key listener that setInputType would.
            et_content_unitEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        }else if(uet_inputType == STRING_TYPE_DECIMAL){
            et_content_unitEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
            // EditTextFilter installs its decimal filter here, before the optional length filter
            // is appended below.
            EditTextFilter.setDecimalFilter(et_content_unitEdit, 8, 4);
        }else if(uet_inputType == STRING_TYPE_PURE_NUMBER){
            et_content_unitEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else{
            // Any other value, including the default 0, gives plain text input.
            et_content_unitEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        if(uet_editMaxSize > 0){
            // The length filter is appended, so any filter installed earlier on this field is kept
            // when a max length is set.
            InputFilter[] filters = et_content_unitEdit.getFilters();
            // Example: with one existing filter, copyOf returns an array of length 2, and the
            // length filter fills index 1.
            InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
            newFilters[filters.length] = new InputFilter.LengthFilter(uet_editMaxSize);
            et_content_unitEdit.setFilters(newFilters);
        }



        // Recycled only after the last attribute read, since the array cannot be used once
        // returned.
        typedArray.recycle();

    }

    private void initListener() {
        et_content_unitEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // An empty field hides the icon with INVISIBLE, so the row layout does not shift
                // as text appears and disappears.
                if(!XStringUtils.isEmpty(s.toString())){
                    iv_del_unitEdit.setVisibility(View.VISIBLE);
                }else {
                    iv_del_unitEdit.setVisibility(View.INVISIBLE);
                }
                // Runs on every change, including changes from setContent and from the clear icon,
                // and always after the icon state is updated.
                if(onEditChangedListener != null){
                    onEditChangedListener.onEditChanged(s.toString());
                }
            }
        });

        iv_del_unitEdit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the field fires the watcher, so the listener receives an empty string.
                et_content_unitEdit.setText("");
                iv_del_unitEdit.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void setContent(String content) {
        et_content_unitEdit.setText(content);
    }

    public String getContent() {
        return et_content_unitEdit.getText().toString();
    }

    public void setUnit(String unit){
        tv_unit_unitEdit.setText(unit);
    }

    /**
     * Example: content "12" with unit "kg" returns "12kg"; the unit text is appended even when its
     * label is hidden.
     */
    public String getFullContent(){
        String unit = tv_unit_unitEdit.getText().toString();
        String content = et_content_unitEdit.getText().toString();
        return content.concat(unit);
    }

    /**
     * Only the text field is toggled; the clear icon keeps its click handler.
     */
    public void setEditEnable(boolean editEnable) {
        et_content_unitEdit.setEnabled(editEnable);
    }

    /** 输入的内容发生变化时，回调*/
    public interface OnEditChangedListener {
        void onEditChanged(String content);
    }

    /**
     * One listener at a time; each call replaces the previous one, and passing null stops
     * notifications.
     */
    public void setOnEditChangedListener(OnEditChangedListener onEditChangedListener) {
        this.onEditChangedListener = onEditChangedListener;
    }
}
