/*
 * Builds its four text views in code, places them with RelativeLayout rules, then fills the title
 * and right text from layout attributes. All three tappable views forward to the one TitlebarClick
 * listener; without a listener, the two right texts do nothing. onMeasure fixes the bar's height
 * whenever the parent leaves it open.
 */
package com.norsavel.baichuanhui.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norsavel.baichuanhui.R;

/**
 * Screen title bar: back arrow, centred title, right text and a hidden second right text
 * (id tv_right_second, "发布", shown by the screens that use it). In a layout, android:text is
 * the title and android:hint the right text. Back finishes the host activity unless a listener
 * is set, in which case the listener's onBackClick decides.
 */
public class TitleBar extends RelativeLayout {
    private TextView tv_title, tv_right;
    private TitlebarClick titlebarClick;

    /** wrap_content means the bar's own height: its children fill the bar's height, so they can't size it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST or UNSPECIFIED, the height becomes getSuggestedMinimumHeight. That is the
        // 48 dp set below, or a taller background's minimum; for example, 144 px at density 3.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (48 * dp));
        // A background set in the layout is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        TextView tv_back = text(context, "〈", 20, Color.rgb(0x33, 0x33, 0x33), dp);
        // Gives the arrow glyph a spoken label for screen readers.
        tv_back.setContentDescription("返回");
        tv_title = text(context, "", 18, Color.rgb(0x33, 0x33, 0x33), dp);
        tv_title.setSingleLine();
        tv_title.setEllipsize(TextUtils.TruncateAt.END);
        // The cap makes a long title end in an ellipsis instead of running under the side texts;
        // 220 dp is 660 px at density 3.
        tv_title.setMaxWidth((int) (220 * dp));
        tv_right = text(context, "", 15, Color.rgb(0x33, 0x33, 0x33), dp);
        // tv_right needs an id so the second right text can be placed LEFT_OF it.
        tv_right.setId(View.generateViewId());
        TextView tv_right_second = text(context, "发布", 15, Color.rgb(0x33, 0x33, 0x33), dp);
        // A fixed resource id lets screens find this view with findViewById and show it.
        tv_right_second.setId(R.id.tv_right_second);
        tv_right_second.setVisibility(GONE);

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(tv_back, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tv_title, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(tv_right, lp);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(LEFT_OF, tv_right.getId());
        // If tv_right is GONE because it has no text, the second right text is placed against the
        // parent's right edge instead.
        lp.alignWithParent = true;
        addView(tv_right_second, lp);

        // Each attribute gets its own one-entry array, so index 0 is that attribute. An unset one
        // reads null, which setTitle and setRightText turn into empty text.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        setTitle(a.getString(0));
        a.recycle();
        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        setRightText(a.getString(0));
        a.recycle();

        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set listener replaces the default finish entirely, so the screen stays open
                // unless onBackClick closes it.
                if (titlebarClick != null) {
                    titlebarClick.onBackClick();
                    return;
                }
                Context c = getContext();
                // getContext may be a wrapper such as a themed context. Unwrapping base contexts
                // finds the hosting Activity, and if none is found the tap does nothing.
                while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                    c = ((ContextWrapper) c).getBaseContext();
                }
                if (c instanceof Activity) {
                    ((Activity) c).finish();
                }
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titlebarClick != null) {
                    titlebarClick.onRightClick();
                }
            }
        });
        tv_right_second.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titlebarClick != null) {
                    titlebarClick.onRightSecondClick();
                }
            }
        });
    }

    private static TextView text(Context context, String text, int sp, int color, float dp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding((int) (14 * dp), 0, (int) (14 * dp), 0);
        return tv;
    }

    public void setTitle(String title) {
        tv_title.setText(title == null ? "" : title);
    }

    public void setRightText(String text) {
        tv_right.setText(text == null ? "" : text);
        // Null or empty text hides the right view, which lets the second right text move to the
        // edge through alignWithParent.
        tv_right.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnTitlebarClickListener(TitlebarClick titlebarClick) {
        this.titlebarClick = titlebarClick;
    }

    /**
     * A listener has to implement all three methods, even on screens that show only some of the
     * buttons.
     */
    public interface TitlebarClick {
        void onRightClick();

        void onRightSecondClick();

        void onBackClick();
    }
}
