/*
 * Receives the chapter-list HTTP reply for BookChapterActivity and hands parsing and saving to a
 * ChapterListTask on the activity's executor.
 */
package com.pellezo.reader.book.ui;

import com.zhy.http.okhttp.callback.StringCallback;


import okhttp3.Call;

class ChapterListCallback extends StringCallback {
	
	final BookChapterActivity activity;
	final String startId;
	final String novelId;
	final String siteId;
	
	ChapterListCallback(BookChapterActivity activity, String startId, String novelId, String siteId){
		this.activity = activity;
		this.startId = startId;
		this.novelId = novelId;
		this.siteId = siteId;
	}
	
	@Override
	public void onResponse(final String json) {
		// Parsing, saving and querying run on the executor, not on the thread that delivers the
		// response.
		activity.executorService.execute(new ChapterListTask(this, json));
	}

	@Override
	public void onError(Call call, Exception exception) {
		// On a network error only the loading indicator is closed; the list is left as it was.
		activity.closeLoading();
	}
	
}
