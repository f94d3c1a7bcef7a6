/*
 * Repaints the previous-page canvas for the activity's siteId without requesting a view redraw;
 * failures are printed.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.book.helper.BookPageFactory;

class PrePageRepaintRunnable implements Runnable {
	final BookReadActivity activity;

	PrePageRepaintRunnable(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.pagefactory.paint(activity.siteId, activity.mPrePageCanvas,
					BookPageFactory.PageIndex.previous);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
