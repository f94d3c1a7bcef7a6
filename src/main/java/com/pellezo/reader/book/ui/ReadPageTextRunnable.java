/*
 * Sets the activity's page text view to a string captured at construction; because it touches a
 * view, it must run on the UI thread.
 */
package com.pellezo.reader.book.ui;

class ReadPageTextRunnable implements Runnable {
	final BookReadActivity activity;
	final String text;

	ReadPageTextRunnable(BookReadActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.mReadPageTxt.setText(this.text);
	}
}
