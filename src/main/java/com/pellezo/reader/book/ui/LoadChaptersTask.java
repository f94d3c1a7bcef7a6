/*
 * Loads a novel's chapter directory for the reader on a worker thread. Stored chapters let reading
 * continue at once and then trigger a request for chapters after the last stored one; with none
 * stored, the whole directory is requested.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.db.ChapterDao;

class LoadChaptersTask implements Runnable {

	final BookReadActivity activity;

	LoadChaptersTask(BookReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.chapterDao = new ChapterDao(activity);
			activity.chapterList = activity.chapterDao.queryChapters(
					activity.siteId, activity.novelid);

			// With at least one stored chapter the catalogue counts as loaded and the main flow
			// continues before the network request.
			if (activity.chapterList.size() > 0) {
				activity.mLoadEndCata = true;
				activity.nextMainFlow();
			}
			if (activity.chapterList.size() > 0) {
				// Passes the oid of the last stored chapter so that only newer chapters are
				// requested.
				activity.getNewDirs(
						activity.novelid,
						activity.siteId,
						activity.chapterList.get(
								activity.chapterList.size() - 1).getOid());
			} else {
				// The empty string is passed when nothing is stored locally.
				activity.getDirFromServer(activity.novelid, "");
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Only the loading view is hidden on failure; no retry is made.
			activity.hideLoading();
		}
	}

}
