/*
 * Shows BookMark entries through CommonAdapter, which supplies the row view and the ViewHolder
 * helper. convert writes four text fields of each bookmark into the row layout given to the
 * constructor.
 */
package com.pellezo.reader.adapter;

import android.content.Context;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter2.CommonAdapter;
import com.pellezo.reader.adapter2.ViewHolder;
import com.pellezo.reader.bean.books.BookMark;

import java.util.List;

public class BookMarkManagerAdapter extends CommonAdapter<BookMark> {

	/**
	 * itemLayoutId must be a layout that contains all four text view ids written in convert.
	 */
	public BookMarkManagerAdapter(Context context, List<BookMark> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	/**
	 * Called for each row by CommonAdapter. It sets every field each time, so a reused row keeps
	 * no text from an earlier bookmark.
	 */
	@Override
	public void convert(ViewHolder helper, BookMark item) {
		// 书签标题
		helper.setText(R.id.item_bookmark_list_title_txt, item.getChapterName());
		// 书签内容摘要
		helper.setText(R.id.item_bookmark_list_content_txt, item.getChapterTxt());
		// 书签时间
		helper.setText(R.id.item_bookmark_list_time_txt, item.getTime());
		// 阅读百分比
		helper.setText(R.id.item_bookmark_list_plan_txt, item.getPlan());
	}
}
