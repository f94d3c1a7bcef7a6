/*
 * Runs off the UI thread after ChapterRefreshCallback has filled the activity's chapter list. It
 * numbers the chapters, keeps a copy in server order, reverses the on-screen list, asks the UI
 * thread to redraw it, and replaces the stored chapters of the novel with the copy.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.utils.NovelManager;

import java.util.Collections;
import java.util.List;

class ChapterCacheTask implements Runnable {

	final ChapterRefreshCallback callback;
	final List chapters;

	ChapterCacheTask(ChapterRefreshCallback callback,List chapters) {
		this.callback = callback;
		this.chapters = chapters;
	}

	@Override
	public void run() {
		int size = callback.activity.chapterList.size();
		// Positions are assigned before the reverse, so position 0 is the first chapter in server
		// order.
		for (int i = 0; i < size; i++) {
			callback.activity.chapterList.get(i).setPosition(i);
		}
		// The copy is taken before the reverse, so the saved chapters keep server order while the
		// display shows them reversed.
		chapters.addAll(callback.activity.chapterList);
		Collections.reverse(callback.activity.chapterList);
		callback.activity.runOnUiThread(new ChapterAdapterNotifyTask(this));
		// Deletes the stored novel first so that saveChapters writes a complete new set.
		NovelManager.getInstance(callback.activity).deleteNovel(callback.activity.novelid,
				callback.activity);
		NovelManager.getInstance(callback.activity).saveChapters(
				NovelManager.getInstance(callback.activity).withNovelId(
						chapters, callback.activity.novelid), callback.activity.novelid,
				callback.activity.siteid, callback.activity);
	}

}
