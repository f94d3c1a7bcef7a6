/*
 * Draws 28 index symbols in equal rows down the view's height, highlighting the touched row, and
 * maps each touch position to a row. The listener gets a symbol only when the touched row changes.
 * Lifting or cancelling clears the highlight without a call.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical index bar of "@", "#" and A-Z. Touching or dragging over it reports each newly
 * touched letter.
 */
public class MyLetterListView extends View {

    private static final String[] LETTERS = {"@", "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private TextCallback listener;
    /**
     * -1 means no row is touched.
     */
    private int touched = -1;
    private final Paint paint = new Paint();

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        // The text size is 80% of the row height or of the view width, whichever is smaller.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.rgb(0xE8, 0x55, 0x4D) : Color.rgb(0x66, 0x66, 0x66));
            // The baseline sits 80% of the way down each row.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            invalidate();
            return true;
        }
        // The row comes from the touch's share of the height: at height 560 and y 110, 110 / 560 *
        // 28 = 5.5, truncated to 5, which is "D". A y past the bottom gives 28 or more and is
        // ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && index != touched) {
            touched = index;
            if (listener != null) {
                listener.onText(LETTERS[index]);
            }
            invalidate();
        }
        // Always true, so the view keeps getting the moves of the drag.
        return true;
    }
}
