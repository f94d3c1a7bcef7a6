/*
 * Handles taps on the swipe menu of a bookmark row. The item at menu index 0 deletes the bookmark:
 * it is removed from storage and from the activity's in-memory list, the adapter is refreshed, and
 * a refresh event goes out over EventBus.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.view.swipemenulistview.OnMenuItemClickListener;
import com.pellezo.reader.view.swipemenulistview.SwipeMenu;

import de.greenrobot.event.EventBus;

class BookMarkDeleteListener implements OnMenuItemClickListener {

    final BookMarkManagerActivity activity;

    BookMarkDeleteListener(BookMarkManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0: //删除
                // The DAO delete reads the bookmark at this position, so it has to run before
                // remove(position) shifts the later rows down by one.
                activity.mBookMarkDao.deleteBookMark(activity.mBookMarks.get(position));
                activity.mBookMarks.remove(position);
                activity.mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post("refresh_book_mark_state");
                break;
        }

    }
}
