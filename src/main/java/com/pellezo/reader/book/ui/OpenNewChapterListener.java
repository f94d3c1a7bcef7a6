/*
 * On confirmation, opens BookChapterActivity in "newChapter" mode for the current novel. It passes
 * the oid of activity.mNewSource and the site of the novel's last chapter.
 */
package com.pellezo.reader.book.ui;

import android.content.Intent;

import com.pellezo.reader.view.OkListener;

class OpenNewChapterListener implements OkListener {
	final BookReadActivity activity;

	OpenNewChapterListener(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOk() {
		Intent intent = new Intent(activity, BookChapterActivity.class);
		intent.putExtra("novelname", activity.novelname);
		intent.putExtra("novelid", activity.novelid);
		// Requires mNewSource and novelDATA to be set, as NovelSourceFetchTask does when it flags
		// a new chapter.
		intent.putExtra("oid", activity.mNewSource.getOid());
		intent.putExtra("siteid", activity.novelDATA.getLast().getSiteid());
		intent.putExtra("type", "newChapter");
		activity.startActivity(intent);
	}
}
