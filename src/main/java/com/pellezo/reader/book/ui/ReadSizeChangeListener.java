/*
 * Watches the reading view's size and tells BookReadActivity whether the painted height is now
 * smaller than the last known height.
 */
package com.pellezo.reader.book.ui;

import android.annotation.SuppressLint;

import com.pellezo.reader.view.OnSizeChangedListener;

class ReadSizeChangeListener implements OnSizeChangedListener {

	final BookReadActivity activity;

	ReadSizeChangeListener(BookReadActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// A zero height, new or old, is ignored, so a view being laid out for the first time does
		// not trigger a repaint.
		if (h == 0 || oldh == 0) {
			return;
		}
		// Tell the page whether the view got shorter than the last known height
		if (oldh != h) {
			// For example, with mInitHeight 1800 and h 1000 the flag is true; a later h of 1800
			// compares with the stored 1000 and gives false.
			if (activity.mInitHeight > h) {
				activity.setPaintHeightIsKeepOut(true, w, h);
			} else {
				activity.setPaintHeightIsKeepOut(false, w, h);
			}
			activity.mInitHeight = h;
		}

	}

}
