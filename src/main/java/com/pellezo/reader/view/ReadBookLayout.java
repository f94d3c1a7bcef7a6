package com.pellezo.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of the reader screen. Reports size changes (new width and height, then the old ones) to the
 * listener, so the reader can fit its pages when the status bar shows or the screen turns.
 */
public class ReadBookLayout extends FrameLayout {
	private OnSizeChangedListener mSizeChangedListener;

	public ReadBookLayout(Context context) {
		super(context);
	}

	public ReadBookLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener l) {
		mSizeChangedListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mSizeChangedListener != null) {
			mSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
		}
	}
}
