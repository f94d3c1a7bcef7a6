/*
 * Reports a scroll as handled only when vertical movement outweighs horizontal movement. For
 * example, distanceY 10 with distanceX 4 gives true, while equal distances give false.
 */
package com.pellezo.reader.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final MyScrollView scrollView;

	ScrollGestureListener(MyScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (Math.abs(distanceY) > Math.abs(distanceX)) {
			return true;
		} else {
			return false;
		}
	}

}
