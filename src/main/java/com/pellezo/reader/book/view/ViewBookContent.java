package com.pellezo.reader.book.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pellezo.reader.book.helper.BookPageFactory;

/**
 * Reader page view. Draws the current page bitmap, or during a slide the current page moving over
 * the next one (left) or the previous page moving over the current one (right). Taps on the left
 * or right third and flings turn pages; a centre tap reports to the activity.
 */
public class ViewBookContent extends View {

	public enum DrawPage { current, moveLeft, moveRight }

	/** Touch callbacks, implemented by the reader activity. */
	public interface FingerTouchEvent {
		boolean isFirstPage();

		boolean isLastPage();

		boolean isShowMenu();

		boolean isTouchErrorBitmap(MotionEvent event);

		void onFingerDownAfterMove();

		void onFingerDownBeforeMove();

		void onFingerMoveLeftToRight();

		void onFingerMoveRightToLeft();

		void onFingerTouchCenterArea();

		void onFingerUpAfterAnimFinished();

		void readEndCallback();

		boolean reloadBook();
	}

	boolean mIsLong;
	boolean mDrawAnimationLeft;
	boolean mDrawAnimationRight;
	float minFlingDistance = 20;
	float minVelocity = 0;
	FingerTouchEvent fingerTouch;
	DrawPage mDrawPage = DrawPage.current;
	float drawX;
	int mWidth;
	int mHeight;
	private Bitmap mPreBitmap, mCurBitmap, mNextBitmap;
	private BookPageFactory mPageFactory;
	/** True while the font or background panel is open: touches only close it. */
	private boolean mChangePage;
	private final GestureDetector mGestureDetector;

	public ViewBookContent(Context context) {
		this(context, null);
	}

	public ViewBookContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new BookContentGestureListener(this));
	}

	public void setScreen(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void setBitmaps(Bitmap pre, Bitmap cur, Bitmap next) {
		mPreBitmap = pre;
		mCurBitmap = cur;
		mNextBitmap = next;
	}

	public void setPageFactory(BookPageFactory factory) {
		mPageFactory = factory;
	}

	public void setDrawType(DrawPage drawPage) {
		mDrawPage = drawPage;
	}

	public void setFingerTouchListener(FingerTouchEvent l) {
		fingerTouch = l;
	}

	public void setChangePage(boolean changePage) {
		mChangePage = changePage;
	}

	/** Next page, as a tap on the right third. */
	public void next() {
		if (mDrawAnimationLeft || mDrawAnimationRight) {
			return;
		}
		if (fingerTouch.isLastPage()) {
			fingerTouch.readEndCallback();
			return;
		}
		mDrawPage = DrawPage.moveLeft;
		fingerTouch.onFingerMoveRightToLeft();
		drawX = 0;
		toLeft();
	}

	/** Previous page, as a tap on the left third. */
	public void up() {
		if (mDrawAnimationLeft || mDrawAnimationRight || fingerTouch.isFirstPage()) {
			return;
		}
		mDrawPage = DrawPage.moveRight;
		fingerTouch.onFingerMoveLeftToRight();
		drawX = -mWidth;
		toRight();
	}

	public void recycleBgBitmap() {
		setBackground(null);
	}

	/** A single tap: the error image reloads, the left and right thirds turn, the centre reports. */
	boolean downLeftOrRight(MotionEvent e) {
		if (fingerTouch.isTouchErrorBitmap(e) && fingerTouch.reloadBook()) {
			return true;
		}
		if (e.getX() < getWidth() / 3f) {
			up();
		} else if (e.getX() > getWidth() * 2 / 3f) {
			next();
		} else {
			fingerTouch.onFingerTouchCenterArea();
		}
		return true;
	}

	void toLeft() {
		mDrawAnimationLeft = true;
		ValueAnimator animator = ValueAnimator.ofFloat(0, -mWidth);
		animator.addUpdateListener(new LeftSlideAnimListener(this));
		animator.setDuration(300);
		animator.start();
	}

	void toRight() {
		mDrawAnimationRight = true;
		ValueAnimator animator = ValueAnimator.ofFloat(-mWidth, 0);
		animator.addUpdateListener(new RightSlideAnimListener(this));
		animator.setDuration(300);
		animator.start();
	}

	/**
	 * Called by the slide listeners at the end of a slide, before the activity repaints the current
	 * page: the factory moves on one page and the page that slid in is shown as the current one.
	 */
	void finishSlide() {
		boolean left = mDrawPage == DrawPage.moveLeft;
		if (left) {
			mPageFactory.nextPage();
		} else {
			mPageFactory.prePage();
		}
		new Canvas(mCurBitmap).drawBitmap(left ? mNextBitmap : mPreBitmap, 0, 0, null);
		mDrawPage = DrawPage.current;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (fingerTouch == null) {
			return false;
		}
		if (mChangePage || fingerTouch.isShowMenu()) {
			// An open panel takes the touch: lifting the finger closes it.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				fingerTouch.onFingerTouchCenterArea();
			}
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fingerTouch.onFingerDownBeforeMove();
		}
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCurBitmap == null || mCurBitmap.isRecycled()) {
			return;
		}
		if (mDrawPage == DrawPage.moveLeft) {
			canvas.drawBitmap(mNextBitmap, 0, 0, null);
			canvas.drawBitmap(mCurBitmap, drawX, 0, null);
		} else if (mDrawPage == DrawPage.moveRight) {
			canvas.drawBitmap(mCurBitmap, 0, 0, null);
			canvas.drawBitmap(mPreBitmap, drawX, 0, null);
		} else {
			canvas.drawBitmap(mCurBitmap, 0, 0, null);
		}
	}
}
