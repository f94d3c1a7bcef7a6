/*
 * Draws a solid band filling the whole view in one resource color, with a small V-shaped notch cut
 * up into its bottom edge. setCenterX moves the notch sideways and triggers a redraw, and until it
 * is first called the notch apex sits at x 0.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.utils.DensityUtils;

public class BookStoreTitleBg extends View {

	/**
	 * These sizes are converted once per instance. For example, at a density of 2 the notch is 32
	 * px wide and 16 px deep, spanning centerX-16 to centerX+16 along the bottom.
	 */
	private int notchWidth = DensityUtils.dp2px(getContext(), 16);
	private int notchDepth = DensityUtils.dp2px(getContext(), 8);
	private float centerX;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	{
		paint.setColor(getResources().getColor(R.color.main_botton_text_select));
	}

	public BookStoreTitleBg(Context context) {
		super(context);
	}

	public BookStoreTitleBg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BookStoreTitleBg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT);
		// The path runs from the top-left corner down to the bottom-left, then along the bottom to
		// the notch and up to its apex notchDepth above the bottom. It comes back down, continues
		// to the bottom-right and up to the top-right, and closes along the top.
		Path mPath = new Path();  
        mPath.lineTo(0, 0);
        mPath.lineTo(0, getHeight());
        mPath.lineTo(centerX-notchWidth / 2, getHeight());
        mPath.lineTo(centerX, getHeight() - notchDepth);
        mPath.lineTo(centerX+notchWidth / 2, getHeight());
        mPath.lineTo(getWidth(), getHeight());
        mPath.lineTo(getWidth(), 0);
        mPath.close();
        canvas.drawPath(mPath, paint);  
	}

	/**
	 * A new center takes effect on the next draw, which invalidate schedules.
	 */
	public void setCenterX(float centerX) {
		this.centerX = centerX;
		this.invalidate();
	}

}
