/*
 * Adds a swipe-to-reveal menu to each row of a list. On each touch-down, dispatchTouchEvent
 * records the start point, finds the row under it, and closes any other open row. From then on, a
 * move that is clearly sideways is taken over by the list. onInterceptTouchEvent takes it from the
 * children, or onTouchEvent takes it when no child claimed the touch. onTouchEvent then drags the
 * row's open width by the horizontal distance and, on release, snaps it fully open or shut. The
 * fields from touchedRow to swiping carry one gesture's state between these three methods; openRow
 * outlives the gesture.
 */
package com.pellezo.reader.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows reveal a menu when swiped left; a tap on a menu item is reported to the
 * OnMenuItemClickListener with the row's position and the item's index. Only one row is open at a
 * time; a swipe right, or touching another row, closes it.
 */
public class SwipeMenuListView extends ListView {

    SwipeMenuCreator menuCreator;
    OnMenuItemClickListener menuItemClickListener;

    /**
     * The platform's density-scaled distance in pixels that a finger must move before isSideways
     * counts the move as a drag.
     */
    private final int touchSlop;
    /**
     * Null when the down hit no SwipeMenuLayout, for example an empty area, where pointToPosition
     * gives INVALID_POSITION and getChildAt returns null for the negative index.
     */
    private SwipeMenuLayout touchedRow;
    /**
     * At most one row is left open; it stays set until a down lands on another row or a swipe
     * closes it.
     */
    private SwipeMenuLayout openRow;
    private float downX;
    private float downY;
    /**
     * Lets a drag on an already open row continue from its current width instead of jumping back
     * to zero.
     */
    private int downOpenWidth;
    /**
     * Set from the first sideways move until up or cancel, and reset at every down so one gesture
     * cannot leak into the next.
     */
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped, so clearing the list still works.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(this, adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            View child = getChildAt(position - getFirstVisiblePosition());
            touchedRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
            // A touch on the row that is already open keeps it open, so that row can be dragged
            // shut.
            if (openRow != null && openRow != touchedRow) {
                openRow.setOpenWidth(0);
                openRow = null;
            }
            // Read after the close step, so a row closed just above starts its drag from 0.
            downOpenWidth = touchedRow == null ? 0 : touchedRow.openWidth;
        }
        // Always passed on, so scrolling and item clicks still run when no swipe follows.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taken from the children once a drag is clearly sideways, so the menu buttons still get taps.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSideways(ev)) {
            // Returning true makes the platform send ACTION_CANCEL to the child, and later moves
            // reach onTouchEvent with swiping already set.
            swiping = true;
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isSideways(ev)) {
                    swiping = true;
                    // Ends the list's own press handling (no item click, no fling).
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // touchedRow is non-null here, because swiping is only set after isSideways
                    // has checked it. Example: down at x=300 on a closed row and finger at x=220
                    // gives width 80; moving right of the down point passes a negative width.
                    touchedRow.setOpenWidth(downOpenWidth + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The row snaps by half the menu, using integer division. With menuWidth 200,
                    // a width of 120 opens the row to 200, while a width of exactly 100 closes it
                    // to 0.
                    boolean open = touchedRow.openWidth > touchedRow.menuWidth() / 2;
                    touchedRow.setOpenWidth(open ? touchedRow.menuWidth() : 0);
                    openRow = open ? touchedRow : null;
                    // The release is consumed, so the list never sees it as a tap on the row.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isSideways(MotionEvent ev) {
        // Rows with no menu, or no row at all, never start a swipe, so they scroll and click as in
        // a plain ListView.
        if (touchedRow == null || touchedRow.menuWidth() == 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 16, dx=20 and dy=10 is sideways, while dx=20 and dy=25 is left to
        // vertical scrolling.
        return dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }
}
