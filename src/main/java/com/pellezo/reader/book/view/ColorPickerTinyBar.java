/*
 * Callers push a hue, saturation and value through updateHueAndVal. The values are stored in the
 * HSV arrays and the view is invalidated, and onDraw then rebuilds the horizontal and composed
 * shaders from those arrays on every draw. Only the paint and the vertical shader are created
 * once.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills its area with a horizontal gradient from startHsv to endHsv, multiplied by a fixed
 * vertical gradient.
 */
public class ColorPickerTinyBar extends View {
    private Paint mPaint;
    /**
     * Created lazily together with mPaint on the first draw, from the height measured at that
     * moment.
     */
    LinearGradient verticalShader;

    /**
     * Both arrays use Color.HSVToColor order: hue in degrees from 0 to 360, then saturation and
     * value from 0 to 1. The end starts as white (saturation 0, value 1).
     */
    final float[] startHsv = new float[]{1f, 1f, 1f};
    final float[] endHsv = new float[]{0f, 0f, 1f};

    public ColorPickerTinyBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores hue, saturation and value into startHsv indexes 0, 1 and 2. Only the value of endHsv
     * changes.
     */
    private void setHueAndVal(float hue, float saturation, float value, float endValue) {
        startHsv[0] = hue;
        startHsv[1] = saturation;
        startHsv[2] = value;

        endHsv[2] = endValue;
        // invalidate schedules a redraw, and onDraw reads the arrays again to build new colors.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            mPaint = new Paint();
            // The gradient runs from y 0 to the measured height; CLAMP extends the edge colors
            // past those ends.
            verticalShader = new LinearGradient(0, 0, 0, getMeasuredHeight(), 0x0000FFFF, Color.WHITE, Shader.TileMode.CLAMP);
        }
        int startColor = Color.HSVToColor(startHsv);
        int endColor = Color.HSVToColor(endHsv);
        LinearGradient horizontalShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, startColor, endColor,
                Shader.TileMode.CLAMP);
        // ComposeShader treats its first shader as the destination and its second as the source,
        // so the vertical gradient is the destination of the MULTIPLY.
        ComposeShader composeShader = new ComposeShader(verticalShader, horizontalShader, PorterDuff.Mode.MULTIPLY);
        mPaint.setShader(composeShader);
        // The rectangle covers the full measured size, so the composed shader fills the whole
        // view.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
    }

    /**
     * Public entry point that delegates to the private setter, which stores the values and
     * invalidates.
     */
    public void updateHueAndVal(float hue, float saturation, float value, float endValue) {
        setHueAndVal(hue, saturation, value, endValue);
    }

}
