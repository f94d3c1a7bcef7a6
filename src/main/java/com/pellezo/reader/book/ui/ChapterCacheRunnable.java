/*
 * Prepares the chapters around one index. Each chapter within chapterList is downloaded through
 * the activity when NovelManager reports it needs downloading, and is otherwise initialised
 * directly in the page factory.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.utils.NovelManager;

class ChapterCacheRunnable implements Runnable{
	final int chapterIndex;
	final BookReadActivity activity;
	
	ChapterCacheRunnable(BookReadActivity activity,int chapterIndex){
		this.activity = activity;
		this.chapterIndex = chapterIndex;
	}

	@Override
	public void run() {
		// Covers chapterIndex-1 through chapterIndex+2. For example, index 0 covers 0 to 2 because
		// -1 is skipped, and index 9 of 10 chapters covers only 8 and 9.
		for(int i=chapterIndex-1;i<chapterIndex+3;i++){
			// Each chapter has its own try, so one failure does not stop the others.
			try {
				if(i<0 || i>activity.chapterList.size()-1){
					continue;
				}
				
				String oid = activity.chapterList.get(i).getId();
				String chapterName = activity.chapterList.get(i).getName();
				String siteid = activity.chapterList.get(i).getSiteid();
				String chapterUrl = activity.chapterList.get(i).getUrl();
				
				if(NovelManager.getInstance(activity).needsDownload(activity.novelid, siteid, oid)){
					activity.cachePageContent(oid, chapterName, siteid,chapterUrl);
				}else{
					activity.pagefactory.initOneChapter(siteid,oid,chapterName);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
