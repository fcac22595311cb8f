/*
 * Shows a two-tab selector from weight_tablayout whose selected tab gets a colorPrimary background
 * with white text while the other gets a transparent background with colorPrimary text. A tap
 * restyles the tabs through show and then calls the matching OnTabClickListener method if one is
 * set; clickItem applies the same styling from code without calling the listener. No selected
 * index is stored, so the current tab exists only in the views' colors.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.application.BaseApplication;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends RelativeLayout {

    private  SuperTextView stv_wifi;
    private  SuperTextView stv_bluetooch;
    /**
     * Tabs in display order; index 0 is stv_wifi and 1 is stv_bluetooch, matching the positions
     * passed to show.
     */
    private List<SuperTextView> stv_hides = new ArrayList<>();
    private OnTabClickListener onTabClickListener;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.weight_tablayout, this, true);
        stv_wifi = (SuperTextView) findViewById(R.id.stv_wifi);
        stv_bluetooch = (SuperTextView) findViewById(R.id.stv_bluetooch);

        stv_hides.add(stv_wifi);
        stv_hides.add(stv_bluetooch);

        stv_wifi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(0);
                if(onTabClickListener != null){
                    onTabClickListener.OnFirstClicke();
                }
            }
        });
        stv_bluetooch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(1);
                if(onTabClickListener != null){
                    onTabClickListener.OnSecondClicke();
                }
            }
        });

    }

    /**
     * Colors come from the application instance's resources rather than this view's context; a
     * position other than 0 or 1 styles both tabs as unselected.
     */
    private void show(int position) {
        if(stv_hides.size() > 0){
            for (int i = 0; i < stv_hides.size(); i++) {
                if(i == position){
                    stv_hides.get(i).setNormalBackgroundColor(BaseApplication.getInstance().getResources().getColor(R.color.colorPrimary));
                    stv_hides.get(i).setTextColor(Color.WHITE);
                }else {
                    stv_hides.get(i).setNormalBackgroundColor(0);
                    stv_hides.get(i).setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.colorPrimary));
                }
            }
        }else {
            ToastUtils.showMessage("初始化未完成");
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener){
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Selection from code; it changes only the styling and never notifies the listener.
     */
    public void clickItem(int i){
        show(i);
    }

    public interface OnTabClickListener{
        void OnFirstClicke();
        void OnSecondClicke();
    }
}
