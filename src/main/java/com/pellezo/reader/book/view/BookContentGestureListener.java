/*
 * Turns taps, long presses and horizontal flings into page turns on the ViewBookContent it is
 * given, reading and writing that view's fields directly. A fling is ignored while either slide
 * animation is running. Otherwise, a leftward fling past the distance and speed thresholds starts
 * toLeft from drawX 0, and a rightward one starts toRight from drawX -mWidth. Single taps are
 * handed to downLeftOrRight.
 */
package com.pellezo.reader.book.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 处理了有关点击与触摸翻页等手势
 */
class BookContentGestureListener extends GestureDetector.SimpleOnGestureListener {
	final ViewBookContent content;
	
	BookContentGestureListener(ViewBookContent content) {
		this.content = content;
	}

	@Override
	public boolean onDown(final MotionEvent e) {
		// Returning true from onDown keeps the detector delivering the rest of this gesture; the
		// long-press flag is reset here and set again only by onLongPress.
		content.mIsLong = false;
		return true;
	}

	@Override
	public boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, float velocityY) {

		// 如果动画未完成，点击无效。
		if (content.mDrawAnimationLeft || content.mDrawAnimationRight) {
			return true;
		}

		if (e1.getX() - e2.getX() > content.minFlingDistance
				&& Math.abs(velocityX) > content.minVelocity) {
			// On the last page a leftward fling ends reading through readEndCallback instead of
			// animating.
			if (content.fingerTouch.isLastPage()) {
				content.fingerTouch.readEndCallback();
				return true;
			}
			// 从右向左
			content.mDrawPage = ViewBookContent.DrawPage.moveLeft;
			content.fingerTouch.onFingerMoveRightToLeft();
			// Starts at 0 because LeftSlideAnimListener finishes the slide when drawX reaches
			// -mWidth.
			content.drawX = 0;
			content.toLeft();
		} else if (e2.getX() - e1.getX() > content.minFlingDistance
				&& Math.abs(velocityX) > content.minVelocity) {
			if (content.fingerTouch.isFirstPage())
				return true;
			// 从左向右
			content.mDrawPage = ViewBookContent.DrawPage.moveRight;
			content.fingerTouch.onFingerMoveLeftToRight();
			// Starts at -mWidth because RightSlideAnimListener finishes the slide when drawX
			// reaches 0.
			content.drawX = -content.mWidth;
			content.toRight();

		}
		// Both started flings and flings below the thresholds return false.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		content.mIsLong = true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(final MotionEvent e) {
		return content.downLeftOrRight(e);
	}
}
