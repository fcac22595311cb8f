/*
 * A five-star picker. Tapping the star at index i sets ratingNum to i + 1 and redraws so that
 * stars 0 through i use icon_huaon and the rest use icon_hua. ratingNum stays 0 until the first
 * tap, and EvaluateActivity and EvaluateView both treat 0 as "not rated".
 */
package com.norsavel.baichuanhui.module.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norsavel.baichuanhui.R;

import java.util.ArrayList;
import java.util.List;

public class RatingView extends RelativeLayout{
    private ImageView iv_rating1,iv_rating2,iv_rating3,iv_rating4,iv_rating5;
    /**
     * The order of this list fixes each star's index, and that index sets the rating value.
     */
    private List<ImageView> lists = new ArrayList<>();
    private boolean isClick = false;
    /**
     * The range is 1 to 5 after a tap. The value is 0 before any tap.
     */
    private int ratingNum=0;

    public RatingView(Context context) {
        this(context,null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_ratingview, this, true);
        iv_rating1 = (ImageView) findViewById(R.id.iv_rating1);
        iv_rating2 = (ImageView) findViewById(R.id.iv_rating2);
        iv_rating3 = (ImageView) findViewById(R.id.iv_rating3);
        iv_rating4 = (ImageView) findViewById(R.id.iv_rating4);
        iv_rating5 = (ImageView) findViewById(R.id.iv_rating5);
        lists.add(iv_rating1);
        lists.add(iv_rating2);
        lists.add(iv_rating3);
        lists.add(iv_rating4);
        lists.add(iv_rating5);
        initClick();
    }

    public void initClick(){
        for (int i = 0; i < 5; i++) {
            // The listener captures this per-iteration copy, so each star reports its own index.
            final int finalI = i;
            lists.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                        ratingNum =finalI +1;
                    show(finalI +1);
                }
            });
        }
    }

    /**
     * Only the icons are redrawn; ratingNum is not changed. show(3) lights the first three stars,
     * and show(0) clears all five.
     */
    public void show(int num){
        for (int i = 0; i < 5; i++) {
            if (i<num){
                lists.get(i).setImageResource(R.drawable.icon_huaon);
            }else {
                lists.get(i).setImageResource(R.drawable.icon_hua);
            }
        }
    }

    public void isClick(boolean isClick){
        this.isClick = isClick;
    }
    public int getRatingNum(){
       return ratingNum;
    }

}
