/*
 * Carries the bookmark-present flag from BookMarkCheckRunnable and applies it to the activity's
 * read menu when the handler runs it.
 */
package com.pellezo.reader.book.ui;

class BookMarkStateRunnable implements Runnable {
	final BookMarkCheckRunnable owner;
	final boolean state;

	BookMarkStateRunnable(BookMarkCheckRunnable owner, boolean state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public void run() {
		owner.activity.readMenuView.setBookMarkState(state);
	}
}
