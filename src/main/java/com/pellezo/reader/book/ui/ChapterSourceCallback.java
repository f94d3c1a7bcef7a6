package com.pellezo.reader.book.ui;

import com.a.a.a.b.c;

import okhttp3.h;

class ChapterSourceCallback extends c {
	
	final BookReadActivity activity;
	final String startId;
	final String novelId;
	final String siteId;
	
	ChapterSourceCallback(BookReadActivity activity, String startId, String novelId, String siteId){
		this.activity = activity;
		this.startId = startId;
		this.novelId = novelId;
		this.siteId = siteId;
	}
	
	/**
	 * Failures are dropped without any feedback.
	 */
	@Override
	public void a(h reques, Exception exception) {
		
	}

	@Override
	public void a(String json) {
		// Parsing and storage run on updateFontSizeService, not on the calling thread.
		activity.updateFontSizeService.execute(new ChapterSourceTask(this, json));
	}

}
