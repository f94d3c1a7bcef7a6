/*
 * Lists the book lists the logged-in user has collected, fetched by user id through
 * MySelfCollectionCallback. Tapping one opens BookRankDetailsActivity with "MY_COLLECTION_SD" set
 * to "YES", which hides the collect button there. It reuses the activity_book_catalog layout.
 * onCreate must run initView before the request, so the list view exists when updateData is
 * called.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.BookHotMainAdapter;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.utils.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/* 
 * 
  * <p>Title: MySelfCollectionActivity</p>  
  * <p>Description: 我收藏的书单</p>  
 */

public class MySelfCollectionActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView mySelfCollection;

	List<BookHotMainData> mySelfCollectionMainData;
	private TextView textCollection;
	private TextView textHeader;
	
	private BookHotMainAdapter mAdapter;
	
	
	private void getDataFromServer() {
		OkHttpUtils.get()
		.url(ApiUrls.multiNovelUrl())
		.addParams("userid", PelleZoApp.session.user.getId())
			.build()
			.execute(new MySelfCollectionCallback(this));
	}
	
	private void initView() {
		mySelfCollectionMainData = new ArrayList<BookHotMainData>();
		textHeader = (TextView) findViewById(R.id.textHeader);
		textCollection = (TextView) findViewById(R.id.text_collection);
		textHeader.setText("我收藏的书单");
		// INVISIBLE hides the collect button but keeps its space in the header, unlike GONE.
		textCollection.setVisibility(View.INVISIBLE);
		
		mySelfCollection = (ListView) findViewById(R.id.listBookChapters);
		mySelfCollection.setOnItemClickListener(this);
		findViewById(R.id.settingBack).setOnClickListener(new FinishClickListener(this));
	}
	
	/**配套getDataFromServer()*/
	final void updateData(List<BookHotMainData> bookLists) {
		// The adapter is built once, from the first non-null list. Later calls only notify it of
		// changes to that same list.
		if(mAdapter== null && bookLists!=null) {
			mAdapter = new BookHotMainAdapter(this,bookLists);
			mySelfCollection.setAdapter(mAdapter);
		}else if(mAdapter!=null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_catalog);
		initView();
		showDialog(this, "拼命加载...");
		getDataFromServer();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BookHotMainData bookList = (BookHotMainData) parent.getAdapter().getItem(position);
		// A tapped list is sent whole as "BOOKHOT", so BookRankDetailsActivity can read its id for
		// its own request.
		if(bookList!=null) {
			Intent intent = new Intent(this, BookRankDetailsActivity.class);
			intent.putExtra("BOOKHOT", bookList);
			intent.putExtra("MY_COLLECTION_SD", "YES"); //代表不是从书城进入的界面
			startActivity(intent);
		}
	}




}
