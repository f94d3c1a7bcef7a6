/*
 * Drives a right-to-left page slide by copying each animated value into drawX and redrawing the
 * view. At the end value it finalizes the page, notifies fingerTouch and clears
 * mDrawAnimationLeft.
 */
package com.pellezo.reader.book.view;

import android.animation.ValueAnimator;

/**
 * 由右向左翻页的动画监听
 */
class LeftSlideAnimListener implements ValueAnimator.AnimatorUpdateListener {
	final ViewBookContent content;
	
	LeftSlideAnimListener(ViewBookContent content) {
		super();
		this.content = content;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		content.drawX = (Float) animation.getAnimatedValue();
		content.invalidate();
		// The exact float comparison needs the animation to end precisely on -mWidth; clearing the
		// flag lets onFling accept new flings.
		if (content.drawX == -content.mWidth) {
			content.finishSlide();
			content.fingerTouch.onFingerUpAfterAnimFinished();
			content.mDrawAnimationLeft = false;
		}
	}
}
