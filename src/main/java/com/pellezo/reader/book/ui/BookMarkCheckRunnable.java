/*
 * Reads the activity's current bookmark, stores it on the activity, asks the bookmark DAO whether
 * it is saved, and posts the answer through the activity handler.
 */
package com.pellezo.reader.book.ui;

class BookMarkCheckRunnable implements Runnable {
	final BookReadActivity activity;

	BookMarkCheckRunnable(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.mBookMark = activity.getBookMark();
			boolean state = activity.mBookMarkDao.hasBookMark(activity.mBookMark);
			// The menu is updated only through this post, so any exception above leaves the menu
			// state unchanged.
			activity.handler.post(new BookMarkStateRunnable(this, state));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
