/*
 * Binds rows in the list of chapter sources, showing a 1-based index joined to the site name and
 * the chapter name. One flag, fixed when the adapter is built, chooses red text with a marker for
 * every row, or no marker.
 */
package com.pellezo.reader.book.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter2.CommonAdapter;
import com.pellezo.reader.adapter2.ViewHolder;
import com.pellezo.reader.bean.chapter.ChapterSource;

import java.util.List;

class SourceAdapter extends CommonAdapter<ChapterSource> {
	
	final BookSourceActivity activity;
	/**
	 * Applies to every row of this adapter, not to a single item.
	 */
	private boolean highlightCurrent = false;

	public SourceAdapter(BookSourceActivity activity, Context context, List<ChapterSource> mDatas,
			int itemLayoutId,boolean isCurrent) {
		super(context, mDatas, itemLayoutId);
		this.activity = activity;
		this.highlightCurrent = isCurrent;
	}

	@Override
	public void convert(ViewHolder helper, ChapterSource item) {
		TextView t = (TextView) helper.findView(R.id.sourceSite_name);
		// There is no separator: position 0 with site name "abc" shows "1abc".
		t.setText(String.valueOf(helper.getPosition() + 1)
				+ item.getSiteName());
		helper.setText(R.id.sourceSite_chaptername, item.getName());
		ImageView navImg = (ImageView) helper.findView(R.id.navImg);
		if (highlightCurrent) {
			t.setTextColor(Color.RED);
			navImg.setBackgroundResource(R.drawable.red_choose);
		} else {
			// Only the visibility changes; text keeps the colour given by the layout.
			navImg.setVisibility(View.INVISIBLE);
		}
	}

}
