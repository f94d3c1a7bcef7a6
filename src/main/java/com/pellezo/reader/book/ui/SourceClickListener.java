/*
 * Handles the two buttons of the change-source popup for one chosen source, passing true for the
 * single-chapter button and false for the all-chapters button.
 */
package com.pellezo.reader.book.ui;

import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.chapter.ChapterSource;

class SourceClickListener implements View.OnClickListener {

	final BookSourceActivity activity;
	final ChapterSource source;

	SourceClickListener(BookSourceActivity activity, ChapterSource source) {
		this.activity = activity;
		this.source = source;
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view fall through and do nothing.
		switch (view.getId()) {
		case R.id.pop_change_source_single_txt:
			activity.changeSource(source, true);
			break;

		case R.id.pop_change_source_all_txt:
			activity.changeSource(source, false);
			break;
		}

	}

}
