/*
 * Lists the sites that carry the same chapter and returns the user's choice to the caller as an
 * activity result. onCreate reads the novel, chapter, site and oid extras and sets up two lists
 * backed by SourceAdapter. It then requests sameChapterUrl while a loading dialog is shown, and
 * SourceListCallback2 handles the reply. Tapping an entry from another site opens
 * ChangeSourceDialog with a SourceClickListener for that entry. changeSource packs a chosen source
 * into a RESULT_OK intent and finishes.
 */
package com.pellezo.reader.book.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.bean.chapter.ChapterSource;
import com.pellezo.reader.db.SiteDao;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.LoadingDialogHelper;
import com.pellezo.reader.view.ChangeSourceDialog;
import com.pellezo.reader.view.MatchListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class BookSourceActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	TextView textHeader;
	MatchListView currentListView;
	ListView listSiteSources;
	SourceAdapter currentAdapter;
	SourceAdapter otherAdapter;
	/**
	 * currentSourceList backs the top MatchListView; sourceList backs the tappable list below it,
	 * and onItemClick indexes into it.
	 */
	List<ChapterSource> currentSourceList = new ArrayList<ChapterSource>();
	List<ChapterSource> sourceList = new ArrayList<ChapterSource>();
	private String novelname = "";
	private String novelid = "";
	private String chapterid = "";
	private String oId;
	/**
	 * The site currently being read; rows from this site are ignored by onItemClick.
	 */
	String curSiteid = "";
	SiteDao mSiteDao;
	private RefreshAndLoadMoreView mRefreshView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_catalog);
		mSiteDao = new SiteDao(this);
		textHeader = (TextView) findViewById(R.id.textHeader);
		// The layout is shared with the chapter catalog, so its source section is switched on here
		// and the order toggle is hidden below when present.
		findViewById(R.id.book_catalog_layout).setVisibility(View.VISIBLE);
		currentListView = (MatchListView) findViewById(R.id.current_listBookChapters);
		currentAdapter = new SourceAdapter(this, this, currentSourceList, R.layout.view_sitesource_item,true);
		currentListView.setAdapter(currentAdapter);
		mRefreshView = (RefreshAndLoadMoreView) findViewById(R.id.refresh_List_layout);
		// Pull-to-refresh is disabled; the sources are loaded once, in onCreate.
		mRefreshView.setEnabled(false);
		listSiteSources = (ListView) findViewById(R.id.listBookChapters);
		otherAdapter = new SourceAdapter(this, this, sourceList, R.layout.view_sitesource_item,false);
		listSiteSources.setAdapter(otherAdapter);
		listSiteSources.setOnItemClickListener(this);
		
		TextView textOrder = (TextView) findViewById(R.id.text_collection);
		if (textOrder != null) {
			textOrder.setVisibility(View.GONE);
		}

		Intent intent = getIntent();
		if (intent != null) {
			novelid = intent.getStringExtra("novelid");
			novelname = intent.getStringExtra("novelname");
			chapterid = intent.getStringExtra("chapterid");
			curSiteid = intent.getStringExtra("siteid");
			oId = intent.getStringExtra("oid");
		}
		// Runs after the extras are read, since the request uses novelid and oId.
		getSourcesFromServer();
	}
		
	private void getSourcesFromServer(){
		LoadingDialogHelper.getInstance().show(this, "加载中...");
		OkHttpUtils.get()
	    .url(ApiUrls.sameChapterUrl())
        .addParams("novelid", novelid)
        .addParams("chapterid", oId)	        
	    .build().execute(new SourceListCallback2(this));
		
	}
	
	/**
	 * Returns the new source's siteid, url, name and oid together with the current novelid. The
	 * flag goes under the key "isSignle", so the receiver must read that exact key.
	 */
	final void changeSource(ChapterSource newSource, boolean isSingle) {
		Intent intent = new Intent();
		intent.putExtra("siteid", newSource.getSiteid());
		intent.putExtra("url", newSource.getUrl());		
		intent.putExtra("name", newSource.getName());
		intent.putExtra("novelid", novelid);
		intent.putExtra("oid", newSource.getOid());
		intent.putExtra("isSignle", isSingle);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes sourceList directly, so the list must be in the adapter's order with no
		// header rows. A row on the current site does nothing; any other row asks for confirmation
		// first.
		ChapterSource newSource =  sourceList.get(position);
		if (newSource != null && !curSiteid.equals(newSource.getSiteid())) {
			ChangeSourceDialog sourceDialog = new ChangeSourceDialog(this, new SourceClickListener(this, newSource));
    		sourceDialog.show();

		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The header is set on every start, so it is restored when the screen comes back.
		textHeader.setText("选择来源");
	}
	

}
