/*
 * Drives a left-to-right page slide by copying each animated value into drawX and redrawing the
 * view. At the end value it finalizes the page, notifies fingerTouch and clears
 * mDrawAnimationRight.
 */
package com.pellezo.reader.book.view;

import android.animation.ValueAnimator;

/**
 * 由左向右翻页的动画监听
 */
class RightSlideAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final ViewBookContent content;
	
	RightSlideAnimListener(ViewBookContent content) {
		super();
		this.content = content;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		content.drawX = (Float) animation.getAnimatedValue();
		content.invalidate();
		// The exact comparison needs the animation to end precisely on 0; clearing the flag lets
		// onFling accept new flings.
		if (content.drawX == 0) {
			content.finishSlide();
			content.fingerTouch.onFingerUpAfterAnimFinished();
			content.mDrawAnimationRight = false;
		}
	}
}
