/*
 * Compound login input row that inflates a layout holding a title label, a text field, a clear
 * icon and a verification-code button, then configures all four in the constructor from the
 * LoginEditText XML attributes. The constructor also wires three listeners. Typing toggles the
 * clear icon, tapping the icon empties the field, and tapping the code button passes the trimmed
 * field text to VerCodeUtils.getImageCode. getContent and setContent read and write the field text
 * directly.
 */
package com.norsavel.baichuanhui.common.widget.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.VerCodeUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.SuperTextView;

public class LoginEditText extends RelativeLayout {

    private TextView tv_contentTip_loginEditText;

    private EditText et_content_loginEditText;
    private ImageView iv_del_loginEditText;
    private SuperTextView stv_getVerCode_loginEditText;


    public LoginEditText(Context context) {
        this(context,null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public LoginEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_login_edittext, this, true);

        iv_del_loginEditText = (ImageView) findViewById(R.id.iv_del_loginEditText);
        tv_contentTip_loginEditText = (TextView) findViewById(R.id.tv_contentTip_loginEditText);
        et_content_loginEditText = (EditText) findViewById(R.id.et_content_loginEditText);
        stv_getVerCode_loginEditText = (SuperTextView) findViewById(R.id.stv_getVerCode_loginEditText);

        // Every attribute below is read from this one TypedArray, which is recycled only after the
        // last read at the end of the constructor.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);
        String title = typedArray.getString(R.styleable.LoginEditText_let_title);
        if(!XStringUtils.isEmpty(title)){
            tv_contentTip_loginEditText.setText(title);
        }
        // The code button is hidden unless the attribute is set to true.
        boolean isGetVerCode = typedArray.getBoolean(R.styleable.LoginEditText_let_isGetVerCode, false);
        if(isGetVerCode){
            stv_getVerCode_loginEditText.setVisibility(View.VISIBLE);
        }else {
            stv_getVerCode_loginEditText.setVisibility(View.GONE);
        }

        String hint = typedArray.getString(R.styleable.LoginEditText_let_hint);
        if(!XStringUtils.isEmpty(hint)){
            et_content_loginEditText.setHint(hint);
        }
        // The default is defStyleAttr, which is 0 for the one- and two-argument constructors, so
        // the hint color applies only when a color resource is actually given.
        int hintColor = typedArray.getResourceId(R.styleable.LoginEditText_let_hintColor, defStyleAttr);
        if(hintColor > 0){
            int color = getContext().getResources().getColor(hintColor);
            et_content_loginEditText.setHintTextColor(color);
        }

        // 1: number, 2: password, otherwise plain text
        int contentType = typedArray.getInt(R.styleable.LoginEditText_let_contentType, defStyleAttr);
        if(contentType == 1){
            et_content_loginEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if(contentType == 2){
            // A password variation only takes effect when combined with TYPE_CLASS_TEXT, so both
            // flags are set.
            et_content_loginEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
        }else {
            et_content_loginEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        stv_getVerCode_loginEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click handler casts the constructor's context, so that context must be an
                // AppCompatActivity or the click throws ClassCastException; a new VerCodeUtils is
                // built on every tap.
                new VerCodeUtils((AppCompatActivity)context).getImageCode(
                        et_content_loginEditText.getText().toString().trim(),
                        stv_getVerCode_loginEditText,"");
            }
        });

        iv_del_loginEditText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_content_loginEditText.setText("");
                // setText("") runs the watcher synchronously, which first sets the icon to GONE;
                // this line then leaves it INVISIBLE, so after a clear the icon keeps its space.
                iv_del_loginEditText.setVisibility(View.INVISIBLE);

            }
        });

        et_content_loginEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear icon, and empty text removes it with GONE.
                if(!XStringUtils.isEmpty(s.toString())){
                    iv_del_loginEditText.setVisibility(View.VISIBLE);
                }else {
                    iv_del_loginEditText.setVisibility(View.GONE);
                }
            }
        });

        typedArray.recycle();
    }

    /**
     * Returns the raw text untrimmed, unlike the trimmed value sent to the code request.
     */
    public String getContent(){
        return et_content_loginEditText.getText().toString();
    }

    /**
     * Goes through the text watcher, so the clear icon's visibility follows the new content.
     */
    public void setContent(String content){
        et_content_loginEditText.setText(content);
    }


}
