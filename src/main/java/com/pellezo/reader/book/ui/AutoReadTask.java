/*
 * Runs the auto-read loop on a worker thread, driven by flags that BookReadActivity sets. It
 * paints the next page once, then, while auto-read mode stays on, either advances the current page
 * one line per step or idles in 100 ms naps while paused.
 */
package com.pellezo.reader.book.ui;

import android.os.SystemClock;

import com.pellezo.reader.book.helper.BookPageFactory.PageIndex;

class AutoReadTask implements Runnable {

	final BookReadActivity activity;

	AutoReadTask(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Prepares the next page on its own canvas before any line-by-line scrolling begins.
		activity.pagefactory.paint(activity.siteId,
				activity.mNextPageCanvas, PageIndex.next);
		while (activity.isAutoReadMode) {

			if (activity.isAutoReadAnimStarting) {
				// Delay between steps shrinks as the auto-read speed grows
				try {
					// Integer division sets the step: speed 10 gives 10 * 4 = 40 ms, speed 40
					// gives 10 ms, and any speed above 40 gives 0 ms.
					Thread.sleep(10 * (40 / activity.autoReadSpeed));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				activity.pagefactory.refreshOneLineText(
						activity.mCurPageCanvas, activity.auto_read_bg);
			} else {
				// Paused: wait instead of spinning.
				SystemClock.sleep(100);
			}
		}
	}

}
