/*
 * Feeds gestures into HorizontalListView. Down and fling go straight to the list view's own
 * handlers, and a scroll adds its horizontal distance to currentX under the list view's monitor
 * and then requests layout. A long press or a confirmed tap is hit-tested against the visible
 * children and reported to the matching item listener.
 */
package com.pellezo.reader.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	HorizontalGestureListener(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Both sides use screen coordinates: the child position comes from getLocationOnScreen and the
	 * touch from its raw coordinates. This keeps the list's own placement in the window from
	 * skewing the hit test.
	 */
	private boolean isTouchInView(MotionEvent e, View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return listView.onDown(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		synchronized (listView) {
			listView.currentX += (int) distanceX;
		}
		listView.requestLayout();

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return listView.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childCount = listView.getChildCount();
		// Only the first child containing the touch is reported. Child i maps to adapter position
		// leftViewIndex + 1 + i, so with leftViewIndex 4 the second child (i = 1) is position 6.
		for (int i = 0; i < childCount; i++) {
			View child = listView.getChildAt(i);
			if (isTouchInView(e, child)) {
				if (listView.onItemLongClickListener != null) {
					listView.onItemLongClickListener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
				}
				break;
			}
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (isTouchInView(e, child)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i,
							listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}

		}
		// The tap is consumed even when it hits no child.
		return true;
	}

}
