/*
 * Provides a phone-number input row with a title, icon and a verification-code button, configured
 * through the LoginEditText attributes. Tapping the button checks the entered number, then runs
 * two chained POST requests: getImageCode fetches a code, four characters of which getVerCode
 * sends with the phone to the message endpoint. On success the button becomes a 60-second
 * countdown driven by a static CountDownTimer shared by all instances, so starting a countdown
 * anywhere cancels the one already running. onDetachedFromWindow stops that timer only when it
 * drives this view's button.
 */
package com.norsavel.baichuanhui.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.data.CommonUrl;
import com.norsavel.baichuanhui.common.retrofithttp.XRetrofitUtils;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;
import com.norsavel.baichuanhui.common.widget.edittext.MsgCodeBean;

public class VerEditText extends RelativeLayout {

    private TextView tv_title;
    private ImageView iv_icon;
    private EditText et_content;
    private SuperTextView stv_ver;
    private int type;
    private RelativeLayout rl_root;

    public VerEditText(Context context) {
        this(context, null);
    }

    public VerEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceAsColor")
    public VerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_ver_edittext2, this, true);
        tv_title = (TextView) findViewById(R.id.tv_title_group);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        et_content = (EditText) findViewById(R.id.et_content);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);

        stv_ver = (SuperTextView) findViewById(R.id.stv_ver);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoginEditText, defStyleAttr, 0);
        String hint = typedArray.getString(R.styleable.LoginEditText_let_hint);
        // A hint color of 0 means unset, so a fully transparent hint color cannot be chosen
        // through XML.
        int hintColor = typedArray.getColor(R.styleable.LoginEditText_let_hintColor, 0);
        int icon = typedArray.getResourceId(R.styleable.LoginEditText_let_icon, defStyleAttr);
        String title = typedArray.getString(R.styleable.LoginEditText_let_title);
        // Defaults to true; only an explicit false clears the root background to transparent.
        boolean isshowbg = typedArray.getBoolean(R.styleable.LoginEditText_let_isShowBg, true);
        type = typedArray.getInt(R.styleable.LoginEditText_let_type, defStyleAttr);
        if(!isshowbg){
            rl_root.setBackgroundColor(0);
        }
        if (!XStringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!XStringUtils.isEmpty(hint)) {
            et_content.setHint(hint);
        }
        if (hintColor != 0) {
            et_content.setHintTextColor(hintColor);
        }
        if (icon != 0) {
            iv_icon.setImageResource(icon);
        }
        typedArray.recycle();

        stv_ver.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field shows one toast, a malformed number another, and only a number
                // that passes checkPhoneNum starts the network requests.
                String phone = et_content.getText().toString();
                if(XStringUtils.isEmpty(phone)){
                    ToastUtils.showMessage("手机号不能为空");
                }else if(!XStringUtils.checkPhoneNum(phone)){
                    ToastUtils.showMessage("手机号不是标准手机号");
                }else {
                    getImageCode();
                }


            }
        });

    }

    public String getContent(){
        return et_content.getText().toString();
    }
    /**
     * Fills the field and makes it non-focusable, so the user can no longer type into it once a
     * value is set from code.
     */
    public void setContent(String content){
        et_content.setText(content);
        et_content.setFocusable(false);
    }

    /**
     * First request of the chain; its success hands off to getVerCode, while network errors and
     * empty data show a failure toast and server errors show nothing.
     */
    private void getImageCode() {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.COMMON_GETIMGCODE)
                .setParams("phone",et_content.getText().toString())
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                MsgCodeBean msgCodeBean = JSON.parseObject(data, MsgCodeBean.class);
                // substring(2,6) takes the characters at indexes 2 to 5, so the returned code
                // needs at least six characters; for "ab1234cd" the value sent is "1234".
                getVerCode(msgCodeBean.getCode().substring(2,6));
            }

            @Override
            public void onNetWorkError() {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onNoData(String data) {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * Second request: sends the phone and the extracted image code; only success starts the
     * countdown on this view's button.
     */
    private void getVerCode(String msgCode) {
        XRetrofitUtils retrofitUtils = new XRetrofitUtils.Builder()
                .setUrl(CommonUrl.COMMON_SENDMSG)
                .setParams("phone",et_content.getText().toString())
                .setParams("img_code",msgCode)
                .build();
        retrofitUtils.AsynPost(new XRetrofitUtils.OnResultListener() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showMessage("验证码发送成功");
                showCountDownTimer(stv_ver);
            }

            @Override
            public void onNetWorkError() {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onNoData(String data) {
                ToastUtils.showMessage("验证码发送失败");
            }

            @Override
            public void onServerError() {

            }
        });
    }

    /**
     * Static, so one countdown exists across all instances; countDownTarget records which TextView
     * it drives so a detaching view can tell whether the timer is its own.
     */
    private static CountDownTimer countDownTimer;
    private static TextView countDownTarget;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Comparing the target keeps a detaching view from cancelling a countdown another instance
        // started.
        if (countDownTimer != null && countDownTarget == stv_ver) {
            countDownTimer.cancel();
            countDownTimer = null;
            countDownTarget = null;
        }
    }

    /**
     * Uses the default suffix shown after the remaining seconds.
     */
    public static void showCountDownTimer(final TextView tv_time){
        showCountDownTimer(tv_time,"秒后重发");
    }


    public static void showCountDownTimer(final TextView tv_time, final String content){
        // Cancels any running countdown first, so two timers never write to views at once.
        if (countDownTimer != null)
            countDownTimer.cancel();
        countDownTarget = tv_time;
        // Runs 60000 ms with a tick each 1000 ms; the label shows whole seconds by integer
        // division, e.g. 42500 ms left shows 42 followed by the suffix.
        countDownTimer = new CountDownTimer(1000*60,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The view stays unclickable during the countdown, which blocks repeated requests
                // until onFinish or stopCountDownTimer restores it.
                tv_time.setClickable(false);
                tv_time.setText(millisUntilFinished/1000+content);
            }

            @Override
            public void onFinish() {
                tv_time.setClickable(true);
                tv_time.setText("再次获取验证码");
                // Clears the static state so a later detach or start sees no running timer.
                countDownTimer = null;
                countDownTarget = null;
            }
        }.start();
    }

    /**
     * Cancels any countdown whichever view it drives, then resets the given view to a clickable
     * state with its initial label.
     */
    public static void stopCountDownTimer(TextView tv_time){

        if(countDownTimer != null)
            countDownTimer.cancel();
        countDownTimer = null;
        countDownTarget = null;
        tv_time.setClickable(true);
        tv_time.setText("获取验证码");
    }
}
