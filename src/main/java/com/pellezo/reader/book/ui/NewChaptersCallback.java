/*
 * Receives the new-chapters reply in the reader and queues a NewChaptersTask to parse and store
 * it. Network errors are ignored, so the reader keeps its current chapter list.
 */
package com.pellezo.reader.book.ui;

import com.zhy.http.okhttp.callback.StringCallback;


import okhttp3.Call;

class NewChaptersCallback extends StringCallback {
	
	final BookReadActivity activity;
	final String startId;
	final String novelId;
	final String siteId;
	
	NewChaptersCallback(BookReadActivity activity, String startId, String novelId, String siteId){
		this.activity = activity;
		this.startId = startId;
		this.novelId = novelId;
		this.siteId = siteId;
	}
	
	@Override
	public void onError(Call call, Exception exception) {
		
	}

	@Override
	public void onResponse(String json) {
		// Runs on the activity's updateFontSizeService executor, the same executor its other
		// background work uses.
		activity.updateFontSizeService.execute(new NewChaptersTask(this, json));
	}

}
