/*
 * Fetches one chapter's HTML, turns it into cached text using the chapter rule for the chapter's
 * site, and loads it into the page factory. It then paints the current, next and previous canvases
 * and signals the activity handler. Each step runs in turn on the calling thread.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.book.view.ViewBookContent;
import com.pellezo.reader.common.MessageId;
import com.pellezo.reader.utils.BookCacheManager;
import com.pellezo.reader.utils.NovelManager;

class ChapterDownloadRunnable implements Runnable{
		final ChapterBean chapter;
		final BookReadActivity activity;
		
		ChapterDownloadRunnable(BookReadActivity activity,ChapterBean chapter){
			this.activity = activity;
			this.chapter = chapter;
		}

		@Override
		public void run() {
			String chapterHtml = activity.getHtml(chapter.getUrl());
        	ChapterRuleBean chapterRule = NovelManager.getInstance(activity).getChapterRule(chapter.getSiteid());
        	// The rule is looked up by the chapter's own siteid, while the cache entry and the
        	// page factory below use activity.siteId.
        	BookCacheManager.getInstance().buildChapterText(activity,chapterRule,activity.siteId,activity.novelid,
        			chapterHtml,chapter.getId(),chapter.getUrl());
        	
        	// The chapter is initialised before the paintDraw calls so they render it.
        	activity.pagefactory.initOneChapter(activity.siteId,chapter.getId(),chapter.getName());
			try {

				activity.pagefactory.paintDraw(activity.mCurPageCanvas,BookPageFactory.PageIndex.current);
				activity.pagefactory.paintDraw(activity.mNextPageCanvas,BookPageFactory.PageIndex.next);
				activity.pagefactory.paintDraw(activity.mPrePageCanvas,BookPageFactory.PageIndex.previous);
				
				// Marks the current page to be drawn. postInvalidate, unlike invalidate, may be
				// called from a thread other than the UI thread.
				activity.mBookContentView.setDrawType(ViewBookContent.DrawPage.current);
				activity.mBookContentView.postInvalidate();
				// FETCH_CONTENT_SUCC is sent only after all three canvases are painted and a redraw is
				// requested.
				activity.handler.sendEmptyMessage(MessageId.FETCH_CONTENT_SUCC);
			} catch (Exception e) {
				// Only painting is inside this try; an exception in the fetch or cache steps above
				// ends run with no handler message.
				e.printStackTrace();
			}
		}
	}
