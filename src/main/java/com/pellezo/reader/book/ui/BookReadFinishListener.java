/*
 * Cancel callback that closes the BookReadActivity it was built with when onCancel fires.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.view.CancelListener;

class BookReadFinishListener implements CancelListener {
	final BookReadActivity activity;
	
	BookReadFinishListener(BookReadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
