/*
 * A titled row with left and right picture slots and an add button, inflating the same layout as
 * ImageText but reporting left and right taps separately. No title attribute is read, so the title
 * is set only through setTitle. setLeftImagePath and setRightImagePath fill imagePaths, whose size
 * decides whether the add button stays visible and which callback a tap on it fires. setImage only
 * loads pictures and does not touch imagePaths.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import java.util.HashMap;
import java.util.Map;

public class ImageTwoText extends RelativeLayout {

    private TextView tv_title_it;
    private ImageView iv_left_it, iv_right_it;
    private ImageView iv_up_it;
    private LinearLayout shenghe_ll;
    private ImageView shenghe_iv;
    private TextView shenghe_tv;
    private OnImageClickListener onImageClickListener;
    /**
     * Keys 0 (left) and 1 (right); the size, 0 to 2, counts the distinct sides set, and setting a
     * side again overwrites its entry instead of adding one.
     */
    private Map<Integer,String> imagePaths = new HashMap<>();

    public ImageTwoText(Context context) {
        this(context,null);
    }

    public ImageTwoText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ImageTwoText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_imagetext, this, true);
        tv_title_it = (TextView) findViewById(R.id.tv_title_it);
        iv_left_it = (ImageView) findViewById(R.id.iv_left_it);
        iv_right_it = (ImageView) findViewById(R.id.iv_right_it);
        iv_up_it = (ImageView) findViewById(R.id.iv_up_it);
        shenghe_iv = (ImageView) findViewById(R.id.shenghe_iv);
        shenghe_ll = (LinearLayout) findViewById(R.id.shenghe_ll);
        shenghe_tv = (TextView) findViewById(R.id.shenghe_tv);


        iv_up_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no side set, the add button requests the left picture; after either side is
                // set it requests the right one. For example, after setLeftImagePath alone the
                // size is 1 and OnRightClicke fires.
                if(imagePaths.size() == 0){
                    if(onImageClickListener != null){
                        onImageClickListener.OnLeftClicke();
                    }
                }else{
                    if(onImageClickListener != null){
                        onImageClickListener.OnRightClicke();
                    }
                }
            }
        });
        iv_left_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener != null){
                    onImageClickListener.OnLeftClicke();
                }
            }
        });
        iv_right_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onImageClickListener != null){
                    onImageClickListener.OnRightClicke();
                }
            }
        });

    }



    public void setTitle(String title){
        tv_title_it.setText(title);
    }

    /**
     * 设置左右两张图片的路径
     * @param leftPath 左边图片路径
     * @param rightPath 右边图片路径
     */
    public void setImage(String leftPath, String rightPath){
        if(!XStringUtils.isEmpty(leftPath)){
            iv_left_it.setVisibility(VISIBLE);
            ImageLoad.loadImage(leftPath,iv_left_it);
        }
        if(!XStringUtils.isEmpty(rightPath)){
            iv_right_it.setVisibility(VISIBLE);
            ImageLoad.loadImage(rightPath,iv_right_it);
        }
        // Hidden only when both paths are non-empty; otherwise the add button keeps whatever
        // visibility it already had.
        if(!XStringUtils.isEmpty(leftPath) && !XStringUtils.isEmpty(rightPath)){
            iv_up_it.setVisibility(GONE);
        }

    }

    public void setLeftImagePath(String imagePath){
        imagePaths.put(0,imagePath);
        ImageLoad.loadImage(imagePath,iv_left_it);
        iv_left_it.setVisibility(VISIBLE);
        // Both keys present means both slots are filled. Setting the left side twice still gives
        // size 1, so the button stays visible.
        if(imagePaths.size() == 2){
            iv_up_it.setVisibility(GONE);
        }else{
            iv_up_it.setVisibility(VISIBLE);
        }

    }

    public void setRightImagePath(String imagePath){
        imagePaths.put(1,imagePath);
        ImageLoad.loadImage(imagePath,iv_right_it);
        iv_right_it.setVisibility(VISIBLE);
        // Same rule from the right side: either order of one left and one right call reaches size
        // 2 and hides the add button.
        if(imagePaths.size() == 2){
            iv_up_it.setVisibility(GONE);
        }else{
            iv_up_it.setVisibility(VISIBLE);
        }
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageClickListener{
        void OnLeftClicke();
        void OnRightClicke();
    }


}
