/*
 * Builds a segmented selector of up to three text buttons from widget_switchbutton, labelling them
 * from the sb_text1 to sb_text3 attributes and hiding the third when sb_count is 2. A tap on a
 * button sets currentSelect, paints that button with color_009fbf and clears the others, then
 * calls the matching OnButtonClickListener method if a listener is set. The switch*Select methods
 * apply the same highlight and index from code without calling the listener, so callers can sync
 * the visual state without triggering their own click handling. getCurrentSelect reports the last
 * index set by either path.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.norsavel.baichuanhui.R;
import com.norsavel.baichuanhui.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SwitchButton extends RelativeLayout{
    /**
     * Index of the selected button, 0 to 2; it starts at 0 but nothing is highlighted until a tap
     * or a switch*Select call.
     */
    private int currentSelect = 0;
    /**
     * Buttons in display order; a position in this list equals the index passed to show and stored
     * in currentSelect.
     */
    private List<SuperTextView> stv_hides = new ArrayList<>();
    private OnButtonClickListener onButtonClickListener;
    /**
     * Kept for the switch*Select methods, which need resources to resolve the highlight color
     * outside the constructor.
     */
    private Context context;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_switchbutton, this, true);

        SuperTextView stv_1 = (SuperTextView) view.findViewById(R.id.stv_1);
        SuperTextView stv_2 = (SuperTextView) view.findViewById(R.id.stv_2);
        SuperTextView stv_3 = (SuperTextView) view.findViewById(R.id.stv_3);
        stv_hides.add(stv_1);
        stv_hides.add(stv_2);
        stv_hides.add(stv_3);

        // Reads the labels and count from the XML attributes; the TypedArray is recycled only
        // after the click listeners are set, at the end of the constructor.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyleAttr, 0);
        String firstText = typedArray.getString(R.styleable.SwitchButton_sb_text1);
        String secondText = typedArray.getString(R.styleable.SwitchButton_sb_text2);
        String thirdText = typedArray.getString(R.styleable.SwitchButton_sb_text3);
        // Only the value 2, which is also the default when the attribute is unset, hides the third
        // button; any other count leaves all three visible, e.g. sb_count=3 keeps stv_3 shown.
        int num = typedArray.getInt(R.styleable.SwitchButton_sb_count, 2);
        stv_1.setText(firstText);
        stv_2.setText(secondText);
        stv_3.setText(thirdText);
        if(num == 2){
            stv_3.setVisibility(GONE);
        }
        stv_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // show does not read currentSelect, so assigning it before or after the repaint
                // gives the same result.
                show(context,0);
                currentSelect = 0;
                if(onButtonClickListener != null){
                    onButtonClickListener.onFirstClick();
                }
            }
        });
        stv_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelect = 1;
                show(context,1);
                if(onButtonClickListener != null){
                    onButtonClickListener.onSecondClick();
                }
            }
        });
        stv_3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelect = 2;
                show(context,2);
                if(onButtonClickListener != null){
                    onButtonClickListener.onThirdClick();
                }
            }
        });
        typedArray.recycle();
    }

    /**
     * Paints the button at position with the accent color and sets each other button's background
     * to 0, a fully transparent color; a position outside 0 to 2 leaves all three cleared.
     */
    private void show(Context context,int position) {
        if(stv_hides.size() > 0){
            for (int i = 0; i < stv_hides.size(); i++) {
                if(i == position){
                    stv_hides.get(i).setNormalBackgroundColor(context.getResources().getColor(R.color.color_009fbf));
                }else {
                    stv_hides.get(i).setNormalBackgroundColor(0);
                }
            }
        }else {
            ToastUtils.showMessage("初始化未完成");
        }
    }

    public void setButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Selects the second button from code; unlike a tap it does not invoke the listener.
     */
    public void switchSecondSelect() {
        if(stv_hides.size() > 0){
            for (int i = 0; i < stv_hides.size(); i++) {
                if(i == 1){
                    stv_hides.get(i).setNormalBackgroundColor(context.getResources().getColor(R.color.color_009fbf));
                }else {
                    stv_hides.get(i).setNormalBackgroundColor(0);
                }
            }
        }
        currentSelect = 1;
    }

    /**
     * Same as switchSecondSelect but for index 0, the first button.
     */
    public void switchFirstSelect() {
        if(stv_hides.size() > 0){
            for (int i = 0; i < stv_hides.size(); i++) {
                if(i == 0){
                    stv_hides.get(i).setNormalBackgroundColor(context.getResources().getColor(R.color.color_009fbf));
                }else {
                    stv_hides.get(i).setNormalBackgroundColor(0);
                }
            }
        }
        currentSelect = 0;
    }

    public void switchThirdSelect() {
        if(stv_hides.size() > 0){
            for (int i = 0; i < stv_hides.size(); i++) {
                if(i == 2){
                    stv_hides.get(i).setNormalBackgroundColor(context.getResources().getColor(R.color.color_009fbf));
                }else {
                    stv_hides.get(i).setNormalBackgroundColor(0);
                }
            }
        }
        currentSelect = 2;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    /**
     * Invoked only by taps; each method matches one button by its position.
     */
    public interface OnButtonClickListener{
        void onFirstClick();
        void onSecondClick();
        void onThirdClick();
    }
}
