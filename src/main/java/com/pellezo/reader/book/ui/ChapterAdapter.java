/*
 * Binds chapter rows for the chapter list. Each row shows the chapter id and name and a dot
 * marking whether the chapter is already stored locally. The chapter whose oid matches the
 * activity's current oid is drawn in red with its own icon.
 */
package com.pellezo.reader.book.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter2.CommonAdapter;
import com.pellezo.reader.adapter2.ViewHolder;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.utils.NovelManager;

import java.util.List;

class ChapterAdapter extends CommonAdapter<ChapterBean> {
	
	final BookChapterActivity activity;

	public ChapterAdapter(BookChapterActivity activity, Context context, List<ChapterBean> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder helper, ChapterBean item) {
		ImageView img = (ImageView) helper.findView(R.id.navImg);
		// Starts every row from the unselected dot and black text so that each property is set on
		// every bind, then overrides for downloaded or current chapters.
		img.setImageResource(R.drawable.point_unselect);
		if (!NovelManager.getInstance(activity).needsDownload(
				activity.novelid,item.getSiteid(), item.getId())) {
			img.setImageResource(R.drawable.point_select_green);
		}
		helper.setText(R.id.textChapterID, item.getId());
		TextView t = (TextView) helper.findView(R.id.textChapterName);
		t.setText(item.getName());
		t.setTextColor(Color.BLACK);
		// Checked last so that the current-chapter icon replaces the green downloaded dot;
		// getOid() must not be null here.
		if (item.getOid().equals(activity.mOid)) {
			t.setTextColor(Color.RED);
			img.setImageResource(R.drawable.red_choose);
		}
	}

}
