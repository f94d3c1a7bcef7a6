/*
 * Keeps a checked state, reports it to drawables as state_checked, and draws a 3 dp frame in the
 * accent colour while checked. setChecked acts only on a change, refreshing the drawable state and
 * redrawing.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

import com.pellezo.reader.utils.DensityUtils;

/**
 * An ImageView that keeps a checked state and draws a frame around itself while checked.
 */
public class ImageViewWithCheck extends ImageView implements Checkable {

    /**
     * Merged into the drawable state while checked, so state-list drawables can match it.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private final Paint paint = new Paint();

    public ImageViewWithCheck(Context context) {
        this(context, null);
    }

    public ImageViewWithCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0xE8, 0x55, 0x4D));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(context, 3));
    }

    /**
     * Checks this view; index is the caller's own number for it.
     */
    public void select(int index) {
        // Only checks the view and ignores index; on a view that is already checked nothing
        // changes.
        setChecked(true);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value skips the state refresh and the redraw.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One slot is reserved for state_checked, since mergeDrawableStates needs room for it.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            // The stroke is centred on the rectangle, so it is inset by half its width to stay
            // inside the view: 3 dp at density 2 is 6 px, so the inset is 3 px.
            float half = paint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }
}
