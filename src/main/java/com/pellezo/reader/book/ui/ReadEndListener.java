/*
 * Cancel callback that sends the BookReadActivity to its read-end screen through
 * goReadEndActivity.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.view.CancelListener;

class ReadEndListener implements CancelListener{
	final BookReadActivity activity;
	
	ReadEndListener(BookReadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.goReadEndActivity();
	}
}
