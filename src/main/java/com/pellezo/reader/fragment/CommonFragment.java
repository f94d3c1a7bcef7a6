/*
 * Shows a pull-to-refresh, load-more list of novels from one fixed query and opens a book's detail
 * screen on tap. The first time the page becomes visible, getDataFromServer sends one request
 * built from page and limit, and CommonDataCallback receives the result. updateData then sets or
 * refreshes the adapter and ends both loading states. onCreateView builds the view once and
 * attaches the refresh, retry, load-more and click listeners, and onPause and onResume pause and
 * resume the shared image loader.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.NovelAdapter;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.ImageLoaderHelper;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;
import com.pellezo.reader.view.ViewLoadingError;

import java.util.ArrayList;
import java.util.List;

public class CommonFragment extends Fragment implements AdapterView.OnItemClickListener {
	View rootView;
	/** UI */
	LoadMoreListView mLoadMoreListView;
	RefreshAndLoadMoreView mRefreshAndLoadMoreView;
	ViewLoadingError errorView;
	/** Data */
	List<NovelMainData> novelListData;
	/**
	 * Page number sent with each request, starting at 1; limit is sent as pagesize.
	 */
	int page = 1;
	int limit = 15;
	boolean isPull = true;
	boolean mHasMore = false; // 是否有更多
	private Context context;
	private NovelAdapter mAdapter;

	/**
	 * Fixed query: category 1, sorted desc by allvisit, with page and limit sent as strings, e.g.
	 * page=2, pagesize=15. The result goes to CommonDataCallback.
	 */
	final void getDataFromServer(){
		String url = ApiUrls.novelListUrl();
		OkHttpUtils.get().url(url).addParams("categoryid", "1").addParams("sort", "desc")
		.addParams("order", "allvisit").addParams("page", "" + page).addParams("pagesize", "" + limit)
		.build().execute(new CommonDataCallback(this));
	}

	final void updateData(List<NovelMainData> data) {
		// Only the first non-null data creates the adapter. Later calls ignore the argument and
		// just notify the existing adapter, and null data before any adapter sets nothing.
		if(mAdapter == null && data != null){
			// 第一次加载数据
			mAdapter = new NovelAdapter(context, data);
			mLoadMoreListView.setAdapter(mAdapter);
		}else if(mAdapter != null){
			// 不是第一次显示
			mAdapter.notifyDataSetChanged();
		}
		// Both loading states end on every call, even when no adapter was set.
		mRefreshAndLoadMoreView.setRefreshing(false);
		mLoadMoreListView.onLoadComplete();
	}
	
	/**
	 * init view
	 */
	void initView(View v) {
		mLoadMoreListView = (LoadMoreListView) v.findViewById(R.id.load_more_list);
		mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) v.findViewById(R.id.refresh_and_load_more);
		errorView = (ViewLoadingError) v.findViewById(R.id.view_loading_error);
		novelListData = new ArrayList<NovelMainData>();
	}
	
	private boolean isHasLoadOnce = false;
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppLogger.logInfo("");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The activity is kept as the context for the adapter and for starting the detail screen.
		this.context = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.book_rank_tab_hot, null);
			initView(rootView);

			// The refresh view and the list are linked both ways before the listeners are added;
			// the error view's reload wraps a separate CommonRefreshListener.
			mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
			mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
			mRefreshAndLoadMoreView.setOnRefreshListener(new CommonRefreshListener(this));
			errorView.setReloadListener(new StoreRetryListener(errorView, new CommonRefreshListener(this)));
			mLoadMoreListView.setOnLoadMoreListener(new CommonLoadMoreListener(this));
			mLoadMoreListView.setOnItemClickListener(this);
		}
		// The cached view may still be attached to its old parent, and a view can have only one
		// parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		AppLogger.logInfo("");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppLogger.logInfo("position = " + position);
		// The row is taken from the list's adapter, so the footer row (no item) opens nothing.
		NovelMainData novel = (NovelMainData) parent.getAdapter().getItem(position);
		if (novel == null)
			return;
		Intent intent = new Intent(context, BookInfoActivity.class);
		intent.putExtra("novel", novel);
		intent.putExtra("isFromShelf", false);
		ImageView novelCover = (ImageView)view.findViewById(R.id.img_bookcover);
		Drawable drawable = novelCover.getDrawable();
		// The cover may be set as drawable or as background. Only a BitmapDrawable gives a bitmap.
		BitmapDrawable bitmapDrawable = null;
		if(drawable == null) 
			drawable = novelCover.getBackground();
		if(drawable instanceof BitmapDrawable)
			bitmapDrawable = (BitmapDrawable) drawable;
		Bitmap novelCoverBitmap = bitmapDrawable == null ? null : bitmapDrawable.getBitmap();
		if(novelCoverBitmap != null)
			intent.putExtra("novelCover", novelCoverBitmap);
		// Cancels any pending image load into this cover before the detail screen starts.
		ImageLoaderHelper.getInstance().getImageLoader().cancelDisplayTask(novelCover);
		context.startActivity(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Image loading is paused while the page is paused and resumed again in onResume.
		ImageLoaderHelper.getInstance().getImageLoader().pause();
		AppLogger.logInfo("");
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.logInfo("");
		ImageLoaderHelper.getInstance().getImageLoader().resume();
		// Turns off a refresh spinner left on when the page was paused; the null check covers a
		// resume before the view was built.
		if(mRefreshAndLoadMoreView != null)
			mRefreshAndLoadMoreView.setRefreshing(false);
	}

	@Override
	public void onStop() {
		super.onStop();
		AppLogger.logInfo("");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		AppLogger.logInfo("");
		// Loads only on the first visible call, and later calls never refetch. The request uses
		// only page and limit, so it can go out before onCreateView has run.
		if(isVisibleToUser && !isHasLoadOnce){
			getDataFromServer();
			isHasLoadOnce = true;
		}
	}

}
