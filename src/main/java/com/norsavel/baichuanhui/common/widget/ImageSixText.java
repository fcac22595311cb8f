/*
 * A titled form row that shows up to two pictures, left and right, plus an add button (iv_up_it),
 * and reports taps through OnImageClickListener instead of acting on them itself. Callers fill
 * both pictures at once with setImage, or one at a time with setLeftImagePath and
 * setRightImagePath. Only the one-at-a-time calls record paths in imagePaths, and that map decides
 * whether the add button stays visible and which callback a tap on it fires. setImagePath
 * separately sets up a horizontal RecyclerView over list with an ImageAdapter.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.base.BaseAdapter;
import com.norsavel.baichuanhui.common.utils.ImageLoad;
import com.norsavel.baichuanhui.common.utils.ToastUtils;
import com.norsavel.baichuanhui.common.utils.XStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageSixText extends RelativeLayout {

    private TextView tv_title_it;
    private ImageView iv_left_it, iv_right_it;
    private ImageView iv_up_it;
    private RecyclerView rv_widget_image_more;
    private ImageAdapter imageAdapter;
    private OnImageClickListener onImageClickListener;
    /**
     * Backing data for the RecyclerView; setImagePath appends one empty string per call, and the
     * same list instance goes to every new adapter.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Slot map keyed 0 for left and 1 for right, so its size (0 to 2) counts the distinct sides
     * set; setting a side again overwrites its key and does not raise the count.
     */
    private Map<Integer, String> imagePaths = new HashMap<>();
    private LinearLayout shenghe_ll;
    private ImageView shenghe_iv;
    private TextView shenghe_tv;

    public ImageSixText(Context context) {
        this(context, null);
    }

    public ImageSixText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSixText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_image_six_text, this, true);
        tv_title_it = (TextView) findViewById(R.id.tv_title_it);
        iv_left_it = (ImageView) findViewById(R.id.iv_left_it);
        iv_right_it = (ImageView) findViewById(R.id.iv_right_it);
        iv_up_it = (ImageView) findViewById(R.id.iv_up_it);
        rv_widget_image_more = (RecyclerView) findViewById(R.id.rv_widget_image_more);
        shenghe_iv = (ImageView) findViewById(R.id.shenghe_iv);
        shenghe_ll = (LinearLayout) findViewById(R.id.shenghe_ll);
        shenghe_tv = (TextView) findViewById(R.id.shenghe_tv);

        // The ist_title attribute is read as the title. A missing or empty value keeps the
        // layout's own text.
        TypedArray arr = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.ImageSixText,
                defStyleAttr, 0);
        String title;
        title = arr.getString(R.styleable.ImageSixText_ist_title);
        if (title != null && !TextUtils.isEmpty(title)) {
            tv_title_it.setText(title);
        }
        iv_up_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no side set, the add button asks for the left picture; once either side is
                // set it asks for the right one. For example, after setLeftImagePath alone the
                // size is 1 and a tap fires OnRightClicke.
                if (imagePaths.size() == 0) {
                    if (onImageClickListener != null) {
                        onImageClickListener.OnLeftClicke();
                    }
                } else {
                    if (onImageClickListener != null) {
                        onImageClickListener.OnRightClicke();
                    }
                }
            }
        });
        iv_left_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.OnLeftClicke();
                }
            }
        });
        iv_right_it.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.OnRightClicke();
                }
            }
        });


        arr.recycle();
    }

    public void setTitle(String title) {
        tv_title_it.setText(title);
    }

    /**
     * 设置左右两张图片的路径
     *
     * @param leftPath  左边图片路径
     * @param rightPath 右边图片路径
     */
    public void setImage(String leftPath, String rightPath) {
        // A path that XStringUtils.isEmpty rejects leaves that side's view untouched, so any
        // earlier picture or hidden state stays.
        if (!XStringUtils.isEmpty(leftPath)) {
            iv_left_it.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(leftPath, iv_left_it);
        }
        if (!XStringUtils.isEmpty(rightPath)) {
            iv_right_it.setVisibility(View.VISIBLE);
            ImageLoad.loadImage(rightPath, iv_right_it);
        }
        // The add button is hidden only when both paths are non-empty; otherwise its visibility is
        // not changed here. imagePaths is not written, so the add button's tap routing still sees
        // the map as it was.
        if (!XStringUtils.isEmpty(leftPath) && !XStringUtils.isEmpty(rightPath)) {
            iv_up_it.setVisibility(GONE);
        }

    }

    public void setLeftImagePath(String imagePath) {
        imagePaths.put(0, imagePath);
        ImageLoad.loadImage(imagePath, iv_left_it);
        iv_left_it.setVisibility(View.VISIBLE);
        // Size 2 means keys 0 and 1 are both present, so no slot is left and the button is hidden;
        // otherwise it is shown again.
        if(imagePaths.size() == 2){
            iv_up_it.setVisibility(GONE);
        }else{
            iv_up_it.setVisibility(VISIBLE);
        }

    }

    public void setRightImagePath(String imagePath) {
        // Same rule for key 1: left then right reaches size 2 and hides the add button, while
        // setting right twice keeps size 1 and leaves it visible.
        imagePaths.put(1, imagePath);
        ImageLoad.loadImage(imagePath, iv_right_it);
        iv_right_it.setVisibility(View.VISIBLE);
        if(imagePaths.size() == 2){
            iv_up_it.setVisibility(GONE);
        }else{
            iv_up_it.setVisibility(VISIBLE);
        }
    }

    /**
     * Each call appends one more empty entry to list, installs a fresh horizontal layout manager
     * and a new ImageAdapter over that same list, and registers the item listener again.
     */
    public void setImagePath(String imagePath) {
        list.add("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_widget_image_more.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter(getContext(), list);
        rv_widget_image_more.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // Only the first item reacts, by showing a toast; a tap on any other position does
                // nothing.
                if (position == 0) {
                    ToastUtils.showMessage("选择图片");
                }
            }
        });
    }


    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Callbacks for the two picture slots; the add button fires one or the other depending on
     * imagePaths.
     */
    public interface OnImageClickListener {
        void OnLeftClicke();

        void OnRightClicke();
    }


}
