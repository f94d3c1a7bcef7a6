/*
 * Brings the chapter progress control in line with the reader's position by setting its value and
 * its label to that chapter's name.
 */
package com.pellezo.reader.book.ui;

class ProgressUpdateRunnable implements Runnable {
	final BookReadActivity activity;
	
	ProgressUpdateRunnable(BookReadActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// The index is first passed through checkPagePosition; an index still out of range
			// throws at get below and is only printed.
			activity.chapterPosition = activity.checkPagePosition(activity.chapterPosition);
			activity.progressSetView.setCurProgress(activity.chapterPosition);
			activity.progressSetView.setContentTxt(activity.chapterList.get(activity.chapterPosition).getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
