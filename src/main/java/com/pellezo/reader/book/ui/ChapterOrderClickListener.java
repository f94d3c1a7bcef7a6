/*
 * Switches the chapter list between jumping to the top and to the bottom. The clicked view's tag
 * records the next action, and the label is swapped on each click.
 */
package com.pellezo.reader.book.ui;

import android.view.View;
import android.widget.TextView;

import com.pellezo.reader.R;

class ChapterOrderClickListener implements View.OnClickListener {
	final BookChapterActivity chapterActivity;

	ChapterOrderClickListener(BookChapterActivity activity) {
		this.chapterActivity = activity;
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_collection:
			// The tag must already be "top" or "bottom"; a null tag throws here, and any other
			// value does nothing.
			if(v.getTag().equals("top")){
				chapterActivity.listBookChapters.setSelection(0);
				((TextView)v).setText("正序");
				v.setTag("bottom");
			}else if(v.getTag().equals("bottom")){
				// size() is one past the last index, used to reach the end of the list.
				chapterActivity.listBookChapters.setSelection(chapterActivity.chapterList.size());
				((TextView)v).setText("倒序");
				v.setTag("top");
			}
			
			break;
		default:
			break;
		}
	}
}
