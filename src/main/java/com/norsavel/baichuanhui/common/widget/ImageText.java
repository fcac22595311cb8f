/*
 * A titled row with a left picture, a right picture and an add button, all three of which forward
 * a tap to the single OnImageClickListener callback. The title comes from the it_title attribute
 * or setTitle. setImagePath puts the loaded picture in the right-hand view and hides the add
 * button.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.ImageLoad;

public class ImageText extends RelativeLayout {

    private TextView tv_title_it;
    private ImageView iv_left_it, iv_right_it;
    private ImageView iv_up_it;
    private LinearLayout shenghe_ll;
    private ImageView shenghe_iv;
    private TextView shenghe_tv;
    /**
     * Null until setOnImageClickListener is called; each click handler checks it, so taps before
     * then are ignored.
     */
    private OnImageClickListener onImageClickListener;

    public ImageText(Context context) {
        this(context,null);
    }

    public ImageText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext, this, true);
        tv_title_it = (TextView) findViewById(R.id.tv_title_it);
        iv_left_it = (ImageView) findViewById(R.id.iv_left_it);
        iv_right_it = (ImageView) findViewById(R.id.iv_right_it);
        iv_up_it = (ImageView) findViewById(R.id.iv_up_it);
        shenghe_iv = (ImageView) findViewById(R.id.shenghe_iv);
        shenghe_ll = (LinearLayout) findViewById(R.id.shenghe_ll);
        shenghe_tv = (TextView) findViewById(R.id.shenghe_tv);


        TypedArray arr = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ImageText,
                defStyleAttr, 0);
        String title;
        // The it_title attribute is the title. A missing or empty value keeps the layout's text.
        title = arr.getString(R.styleable.ImageText_it_title);
        if(title != null && !TextUtils.isEmpty(title)){
            tv_title_it.setText(title);
        }
        // The add button and both picture views share one callback, so the listener cannot tell
        // which of them was tapped.
        iv_up_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener != null){
                    onImageClickListener.OnImageClicke();
                }
            }
        });
        iv_left_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener != null){
                    onImageClickListener.OnImageClicke();
                }
            }
        });
        iv_right_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener != null){
                    onImageClickListener.OnImageClicke();
                }
            }
        });


        arr.recycle();
    }



    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setTitle(String title){
        tv_title_it.setText(title);
    }
    public void setImagePath(String imagePath) {
        // Only the right view receives the picture, and the left view's visibility is not changed
        // here. Calling again replaces the right picture and leaves the add button hidden.
        ImageLoad.loadImage(imagePath,iv_right_it);
        iv_up_it.setVisibility(View.GONE);
        iv_right_it.setVisibility(View.VISIBLE);
    }

    public interface OnImageClickListener{
        void OnImageClicke();
    }


}
