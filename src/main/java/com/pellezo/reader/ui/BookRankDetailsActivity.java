/*
 * Shows the books inside one book list and lets a logged-in user collect that list. The list
 * arrives as a serialized BookHotMainData under "BOOKHOT". onCreate must run initView before
 * getDataFromServer, because initView reads that extra and the request needs its id. The request's
 * response goes to BookRankDetailsCallback, and updateData fills the ListView. Tapping a row opens
 * BookInfoActivity, and the collect button posts through BookRankCollectCallback.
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
import com.pellezo.reader.adapter.BookHotDetailAdapter;
import com.pellezo.reader.bean.bookpage.BookHotDetailData;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.LoadingDialogHelper;
import com.pellezo.reader.view.RefreshAndLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 书单排行详情
 * @see #onItemClick(AdapterView, View, int, long)
 */
public class BookRankDetailsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	List<BookHotDetailData> bookHotDetailDatas;
	private ListView bookRankDetails;

	TextView textCollection;
	private TextView textHeader;
	private BookHotDetailAdapter mAdapter;
	private BookHotMainData bookHotMainData;

	
	/**
	 * 异步网络请求书单中的内容
	 * @see #initView()
	 */
	private void getDataFromServer(String id) {
		LoadingDialogHelper.getInstance().show(BookRankDetailsActivity.this,"加载中...");
		
		// The list id is sent as the "id" query parameter of a GET request. The reply is handled
		// asynchronously by BookRankDetailsCallback, which is given this activity.
		OkHttpUtils.get()
		.url(ApiUrls.booklistDetailUrl())
		.addParams("id", id).build()
		.execute(new BookRankDetailsCallback(this));
	}

	private void initView() {
		bookHotDetailDatas = new ArrayList<BookHotDetailData>();
		textCollection = (TextView) findViewById(R.id.text_collection);
		textHeader = (TextView) findViewById(R.id.textHeader);
		bookRankDetails = (ListView) findViewById(R.id.listBookChapters);
		bookRankDetails.setOnItemClickListener(this);
		findViewById(R.id.settingBack).setOnClickListener(new FinishClickListener(this));
		bookHotMainData = (BookHotMainData) getIntent().getSerializableExtra("BOOKHOT");

		// MySelfCollectionActivity passes "YES" here, which hides the collect button. A missing
		// extra or any other value leaves the button clickable. The null check must come before
		// equals.
		String myCollection = getIntent().getStringExtra("MY_COLLECTION_SD");
		if(myCollection!=null && myCollection.equals("YES")) {
			textCollection.setVisibility(View.GONE);
		}else {
			textCollection.setOnClickListener(this);
		}
		
		// Pull-to-refresh is switched off, because the page is filled only by the single request
		// made in onCreate.
		RefreshAndLoadMoreView refreshView = (RefreshAndLoadMoreView) findViewById(R.id.refresh_List_layout);
		refreshView.setRefreshing(false);
		refreshView.setEnabled(false);
	}

	/**
	 * 更新本类的ListView适配器
	 * 
	 * @see #getDataFromServer(String)
	 *  
	 * @param data
	 *            书单中的书籍列表
	 */
	final void updateData(List<BookHotDetailData> data) {
		// The adapter is built once, from the first non-null list, and keeps that list. Later
		// calls only notify it, so new rows show only if they were put into that same list. A null
		// list with no adapter yet does nothing.
		if (mAdapter == null && data != null) {
			mAdapter = new BookHotDetailAdapter(this,data);   
			bookRankDetails.setAdapter(mAdapter);
		} else if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_collection:
			// Acts only while the label reads "收藏", so any other label makes a tap do nothing. The
			// button is disabled before posting, so later taps are ignored until something enables
			// it again. With no session user, the login page opens instead.
			if("收藏".equals(textCollection.getText())) {
				if(PelleZoApp.session.user !=null) {
					textCollection.setEnabled(false);
					OkHttpUtils.post().url(ApiUrls.addMarkToBooklistUrl()).addParams("id", bookHotMainData.getId()).build()
						.execute(new BookRankCollectCallback(this));
				}else {
					startActivity(new Intent(this, ActivityAccountLogin.class));
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_catalog);
		initView();
		getDataFromServer(bookHotMainData.getId());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the header text is restored each time the page comes back.
		textHeader.setText("书单详情");
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BookHotDetailData detail = (BookHotDetailData) parent.getAdapter().getItem(position);
		// Rows whose getInfo() is null open nothing. Otherwise the info is passed as "novel", with
		// "isFromShelf" set to false.
		if(detail.getInfo()!=null) {
			Intent intent = new Intent(this, BookInfoActivity.class);
			intent.putExtra("novel", detail.getInfo());
			intent.putExtra("isFromShelf", false);
			startActivity(intent);
		}
	}
	
	
}
