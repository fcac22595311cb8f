/*
 * Draws a volume meter: updateFraction clamps the level into 0..1, stores it and requests a
 * redraw, and onDraw fills a rounded column from the bottom edge up to that level.
 */
package com.norsavel.baichuanhui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.norsavel.baichuanhui.common.widget.callback.FractionListener;

/**
 * Voice volume meter: a gradient column that fills from the bottom by the given fraction
 * (clamped to 0..1).
 */
public class VoiceGradientView extends View implements FractionListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;

    public VoiceGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateFraction(double fraction) {
        this.fraction = (float) Math.max(0, Math.min(1, fraction));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Clamping keeps top inside 0..h; with h = 200 and fraction 0.25, top = 150, so the lowest
        // 50 pixels are drawn, and a fraction of 1.3 becomes 1 and fills the whole height.
        float top = h * (1 - fraction);
        paint.setShader(new LinearGradient(0, h, 0, 0, 0xFF00A0C0, 0xFF7FE3F5, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, top, w, h), w / 4f, w / 4f, paint);
    }
}
