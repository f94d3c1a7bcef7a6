/*
 * Lists the bookmarks that BookMarkDao returns for the "siteId" and "novelid" intent extras in a
 * swipe-menu list. BookMarkMenuCreator builds the swipe menu, BookMarkDeleteListener handles its
 * menu clicks, BookMarkItemClickListener handles row taps, and the back view finishes the
 * activity.
 */
package com.pellezo.reader.book.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter.BookMarkAdapter;
import com.pellezo.reader.bean.books.BookMark;
import com.pellezo.reader.db.BookMarkDao;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.view.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class BookMarkManagerActivity extends BaseActivity implements View.OnClickListener{
	private SwipeMenuListView mListView;
	List<BookMark> mBookMarks;
	BookMarkAdapter mAdapter;
	
	BookMarkDao mBookMarkDao;
	
	private void initData() {
		mBookMarkDao = new BookMarkDao(this);
		Intent intent = this.getIntent();
		// Null extras are passed to the query unchanged.
		mBookMarks = mBookMarkDao.queryBookMarks(intent.getStringExtra("siteId"), intent.getStringExtra("novelid"));
		mAdapter = new BookMarkAdapter(this, mBookMarks, R.layout.item_bookmark_manager_listview_view);
		
		mListView.setAdapter(mAdapter);
	}
	private void initView() {
		mListView = (SwipeMenuListView)findViewById(R.id.bookmark_manager_listview);
		BookMarkMenuCreator creator = new BookMarkMenuCreator(this);
		mListView.setMenuCreator(creator);
		mListView.setOnMenuItemClickListener(new BookMarkDeleteListener(this));
		mListView.setOnItemClickListener(new BookMarkItemClickListener(this));
		findViewById(R.id.settingBack).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark_manager);
		// initView must run first, since initData sets the adapter on the list view it looks up.
		initView();
		initData();
	}
	
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settingBack:
			this.finish();
			break;

		default:
			break;
		}
	}
}
