/*
 * Applies a colour picked in the colour dialog to the reader. It stores the colour in
 * ReaderSettings, passes it to the page factory, and repaints the current page so that the change
 * shows at once.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.book.helper.BookPageFactory.PageIndex;
import com.pellezo.reader.book.view.ViewColorPickerDialog.onColorChangedListener;
import com.pellezo.reader.common.ReaderSettings;

class ColorPickerListener implements onColorChangedListener {

	final BookReadActivity activity;

	ColorPickerListener(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void colorChanged(int color, int type) {
		// Type 0 sets the night text colour and type 1 sets the background; any other type only
		// repaints.
		if (type == 0) {
			ReaderSettings.nightTextColor = color;
			activity.pagefactory.setFontColor(color);
		}
		if (type == 1) {
			ReaderSettings.backgroundColor = color;
			activity.pagefactory.setBookBgColor(color);
		}
		activity.pagefactory.paint(activity.siteId, activity.mCurPageCanvas,
				PageIndex.current);
	}

}
