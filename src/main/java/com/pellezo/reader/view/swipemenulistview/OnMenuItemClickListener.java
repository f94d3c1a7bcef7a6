package com.pellezo.reader.view.swipemenulistview;

/**
 * Told which menu item (index, from 0) of which row (position) was tapped.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
