/*
 * Searches novels by name on the server, page by page. In "ON_SEARCH_MODEL" (the "curModel"
 * extra), tapping a novel opens it in BookInfoActivity. In any other mode the user collects picks
 * for a new book list. search() resets paging and the adapter, then requests page 1. The refresh
 * listener, the load-more listener and LibraryAddSearchCallback each receive this activity. On
 * confirm, the books in bidKeys are copied into CreateBooksSecondActivity.fromBookStoreSel and
 * BIDKeyList is returned as "KEYS" with RESULT_OK.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 书单下的书库添加书籍
 * @see CreateBooksSecondActivity
 * 
 *
 */
public class LibraryAddActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener{
	private EditText searchBookName;
	private TextView creatBookSearch;
	private TextView searchCancelTV;
	TextView searchAddokTV;
	
	LoadMoreListView mLoadMoreListView;
	RefreshAndLoadMoreView mRefreshAndLoadMoreView;
	
	private NovelSearchAdapter mAdapter;
	
	private String bookSearchName;
	/**
	 * page starts at 1 and is sent as "page". limit is sent as "pagesize", so each request asks
	 * for 15 rows.
	 */
	int page = 1;
	int limit = 15;
	boolean isPull = true;
	boolean mHasMore = false;
	List<NovelMainData> searchBooks;

	Map<String,Book>  bidKeys= new HashMap<String,Book>();
	ArrayList<String> BIDKeyList = new ArrayList<String>();
	
	String curModel = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_library_add_books);
		curModel = getIntent().getStringExtra("curModel");
		initView();
	}

	private void initView() {
		searchBooks = new ArrayList<NovelMainData>();
		searchBookName = (EditText) findViewById(R.id.search_books_name);
		creatBookSearch = (TextView) findViewById(R.id.creat_books_search);
		
		searchBookName.setOnEditorActionListener(new SearchEditorActionListener(this));

		mLoadMoreListView = (LoadMoreListView) findViewById(R.id.load_more_list);
		
		mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) findViewById(R.id.refresh_and_load_more);
		mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
		mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
		mRefreshAndLoadMoreView.setOnRefreshListener(new LibraryAddRefreshListener(this));
		mLoadMoreListView.setOnLoadMoreListener(new LibraryAddLoadMoreListener(this));

		searchCancelTV = (TextView) findViewById(R.id.search_menu_cancel);
		searchAddokTV = (TextView) findViewById(R.id.search_menu_addok);
		LinearLayout toolLL = (LinearLayout) findViewById(R.id.bottom_tool_ll);  // 底部的确定取消按钮的layout
		
		// In search mode, rows open book details and the bottom confirm/cancel bar is hidden, so
		// nothing is returned. In any other mode, including a null curModel, the bar's buttons are
		// wired and rows get no item listener.
		if(curModel!=null && curModel.equals("ON_SEARCH_MODEL")) {
			mLoadMoreListView.setOnItemClickListener(this);
			toolLL.setVisibility(View.GONE);
		}else {
			searchCancelTV.setOnClickListener(this);
			searchAddokTV.setOnClickListener(this);
		}

		creatBookSearch.setOnClickListener(this);
	}


	/** 执行查询操作 */
	final void qryBooksFromServer() {
		// The order "allvisit" and searchtype "name" are fixed; only the keyword and the page
		// change. Later pages reuse bookSearchName, so they repeat the same keyword until search()
		// reads the box again.
		OkHttpUtils.get()
		.url(ApiUrls.novelListUrl())
		.addParams("order", "allvisit")
		.addParams("searchkey", bookSearchName)
		.addParams("searchtype", "name")
		.addParams("page", String.valueOf(page))
		.addParams("pagesize", String.valueOf(limit))
		.build()
		.execute(new LibraryAddSearchCallback(this));
	}

	/** 搜索事件处理 */
	final void search() {
		// The text is not trimmed, so only an exactly empty box is rejected; "  " is sent as a
		// keyword.
		bookSearchName = searchBookName.getText().toString();
		// 判断輸入是否为空
		if ("".equals(bookSearchName))
			Toast.makeText(LibraryAddActivity.this, "请输入书名关键字", Toast.LENGTH_SHORT)
					.show();
		else {
			page = 1;
			isPull = true;
			mHasMore = false;
			// Clearing mAdapter makes updateData build a fresh adapter for the new results instead
			// of notifying the old one.
			mAdapter = null;
			if (mLoadMoreListView != null) {
				mLoadMoreListView.setHaveMoreData(true);
			}
			qryBooksFromServer();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.creat_books_search:
			search();
			break;
		case R.id.search_menu_cancel:
			finish();
			break;
		case R.id.search_menu_addok:
			// 选中的书暂存，待发布书单时使用
			// Emptied only on confirm, so it holds this round's picks and a cancel keeps the last ones.
			CreateBooksSecondActivity.fromBookStoreSel.clear();
			// bidKeys is a HashMap, so the order of fromBookStoreSel need not match the order the
			// books were picked.
			Iterator<String> iter = bidKeys.keySet().iterator();  
			while(iter.hasNext()){
				Book book = bidKeys.get(iter.next().toString()); 
				CreateBooksSecondActivity.fromBookStoreSel.add(book);
			}
			
			// The launching intent is reused as the result data, so its extras go back along with
			// "KEYS".
			Intent intentOK = getIntent();
			intentOK.putStringArrayListExtra("KEYS", BIDKeyList);
			setResult(RESULT_OK, intentOK);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NovelMainData novel = (NovelMainData) mLoadMoreListView.getItemAtPosition(position);
		if(novel!=null) {
			Intent intent = new Intent(this, BookInfoActivity.class);
			intent.putExtra("novel", novel);
			intent.putExtra("isFromShelf", false);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Stops any refresh spinner still showing when the page returns to the foreground.
		if(mRefreshAndLoadMoreView!=null) {
			mRefreshAndLoadMoreView.setRefreshing(false);
		}
		
	}

	//网络数据返回后调用
	protected void updateData(List<NovelMainData> newNovels) {
		// Same once-only adapter pattern: the first non-null list is kept, and later calls only
		// notify the adapter.
		if (mAdapter == null && newNovels != null) {
			mAdapter = new NovelSearchAdapter(this,this,newNovels);
			mLoadMoreListView.setAdapter(mAdapter);
		} else if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	
}
