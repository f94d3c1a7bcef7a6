/*
 * Restores the reading position and repaints the page around it. The page factory seeks to the
 * activity's chapterid at lastReadPages, then the current, next and previous canvases are
 * repainted.
 */
package com.pellezo.reader.book.ui;

import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.book.view.ViewBookContent;

class PageReloadRunnable implements Runnable{
	final BookReadActivity activity;
	
	PageReloadRunnable(BookReadActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The seek comes first so that the three paints below render pages around the restored
			// position.
			activity.pagefactory.randomSeekChapter(activity.siteId,activity.chapterid,
					activity.lastReadPages,activity.chapterName);
			
			activity.pagefactory.paint(activity.siteId,activity.mCurPageCanvas,BookPageFactory.PageIndex.current);
			activity.pagefactory.paint(activity.siteId,activity.mNextPageCanvas,BookPageFactory.PageIndex.next);
			activity.pagefactory.paint(activity.siteId,activity.mPrePageCanvas,BookPageFactory.PageIndex.previous);
			
			// The view is set to draw the current page and redraws through postInvalidate, which
			// any thread may call.
			activity.mBookContentView.setDrawType(ViewBookContent.DrawPage.current);
			activity.mBookContentView.postInvalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
}
