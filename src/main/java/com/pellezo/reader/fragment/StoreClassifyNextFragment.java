/*
 * Shows one category's novel list for one of two kinds, hot or finished, in a refresh and
 * load-more list, and opens a book's detail screen on tap. newInstance stores the kind and the
 * category id as arguments. The first time the page becomes visible, setUserVisibleHint reads
 * them, shows the loading dialog and calls getDataFromServer, which picks one of four callbacks.
 * updateData sets the adapter from the first non-null data and only notifies it afterwards, and
 * onCreateView builds the view once and wires the refresh, retry, load-more and click listeners.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.NovelAdapter;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;
import com.pellezo.reader.view.ViewLoadingError;

import java.util.ArrayList;
import java.util.List;

public class StoreClassifyNextFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	View rootView;
	/** UI */
	LoadMoreListView mLoadMoreListView;
	RefreshAndLoadMoreView mRefreshAndLoadMoreView;
	ViewLoadingError errorView;
	/** Data */
	List<NovelMainData> novelListData;
	/**
	 * Page number sent with each request, starting at 1; limit is sent as pagesize, 15.
	 */
	int page = 1;
	private int limit = 15;
	boolean isPull = true;
	boolean mHasMore = false; // 是否有更多
	private Context context;
	private NovelAdapter mAdapter;
	/**
	 * The kind name and the category id, read from the arguments on first visibility and used to
	 * build each request.
	 */
	private String arguName;
	private String categoryId;

	/**
	 * Builds the request from arguName and categoryId, and each of the four combinations reports to
	 * its own callback. An arguName other than the two names sends nothing. Example: categoryId "12"
	 * with "完结" sends order=allvisit, category=12, isover=1, page=1, pagesize=15.
	 */
	final void getDataFromServer() {
		// category "0" means all categories, so no category parameter is sent
		if (!"0".equals(categoryId)) {
			if (arguName.equals("热门")) {
				OkHttpUtils.get().url(ApiUrls.novelListSecondUrl()).addParams("order", "allvisit")
						.addParams("category", categoryId)
						.addParams("page", "" + page)
						.addParams("pagesize", "" + limit).build()
						.execute(new StoreClassifyNextCallback(this));
			} else if (arguName.equals("完结")) {
				OkHttpUtils.get().url(ApiUrls.novelListSecondUrl()).addParams("order", "allvisit")
						.addParams("category", categoryId)
						.addParams("isover", "1")
						.addParams("page", "" + page)
						.addParams("pagesize", "" + limit).build()
						.execute(new StoreClassifyNextFinishedCallback(this));
			}
		} else if ("0".equals(categoryId)) {
			// Each all-category kind has its own callback, separate from the single-category ones.
			if (arguName.equals("热门")) {
				OkHttpUtils.get().url(ApiUrls.novelListSecondUrl()).addParams("order", "allvisit")
						.addParams("page", "" + page)
						.addParams("pagesize", "" + limit).build()
						.execute(new StoreClassifyNextAllHotCallback(this));
			} else if (arguName.equals("完结")) {
				OkHttpUtils.get().url(ApiUrls.novelListSecondUrl()).addParams("order", "allvisit")
						.addParams("isover", "1")
						.addParams("page", "" + page)
						.addParams("pagesize", "" + limit).build()
						.execute(new StoreClassifyNextAllFinishedCallback(this));
			}
		}
	}

	/**
	 * Keys ARGU and CATEGORY must match the ones read in setUserVisibleHint. For example,
	 * newInstance("热门", "0") leads to the all-category hot request, which has no category
	 * parameter.
	 */
	public static StoreClassifyNextFragment newInstance(String argu, String category) {
		Bundle bundle = new Bundle();
		bundle.putString("ARGU", argu);
		bundle.putString("CATEGORY", category);
		StoreClassifyNextFragment fragment = new StoreClassifyNextFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	final void updateData(List<NovelMainData> data) {
		// Only the first non-null data makes the adapter, and later calls ignore the argument and
		// just notify it. This method leaves the refresh and load-more states as they are.
		if (mAdapter == null && data != null) {
			// 第一次加载数据
			mAdapter = new NovelAdapter(context, data);
			mLoadMoreListView.setAdapter(mAdapter);
		} else if (mAdapter != null) {
			// 不是第一次显示
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * init view
	 */
	void initView(View v) {
		mLoadMoreListView = (LoadMoreListView) v
				.findViewById(R.id.load_more_list);
		mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) v
				.findViewById(R.id.refresh_and_load_more);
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
		this.context = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.book_rank_tab_hot, null);
			initView(rootView);

			// Links the refresh view and the list both ways before the listeners are added; the
			// error view's reload wraps its own refresh listener.
			mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
			mLoadMoreListView
					.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
			mRefreshAndLoadMoreView
					.setOnRefreshListener(new StoreClassifyNextRefreshListener(this));
			errorView.setReloadListener(new StoreRetryListener(errorView, new StoreClassifyNextRefreshListener(this)));
			mLoadMoreListView
					.setOnLoadMoreListener(new StoreClassifyNextLoadMoreListener(this));
			mLoadMoreListView.setOnItemClickListener(this);
		}
		// The kept root view may still be in its old parent, and a view can have only one parent,
		// so it is detached before returning.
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
		// The item comes from the list's adapter; a row for which the adapter gives no item
		// returns null and opens nothing.
		NovelMainData novel = (NovelMainData) parent.getAdapter().getItem(position);
		if (novel != null) {
			Intent intent = new Intent(getActivity(), BookInfoActivity.class);
			intent.putExtra("novel", novel);
			intent.putExtra("isFromShelf", false);
			startActivity(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AppLogger.logInfo("");
	}

	@Override
	public void onResume() {
		super.onResume();
		AppLogger.logInfo("");
		// Turns off a refresh spinner left on; the null check covers a resume before the view
		// exists.
		if (mRefreshAndLoadMoreView != null)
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
		// Arguments are read and data loaded only on first visibility. Without arguments, arguName
		// and categoryId stay null.
		if (isVisibleToUser && !isHasLoadOnce) {
			Bundle data = getArguments();
			if (data != null) {
				arguName = data.getString("ARGU");
				categoryId = data.getString("CATEGORY");
			}
			// The loading dialog is shown before the request goes out.
			showDialog(getActivity(), "拼命加载...");
			getDataFromServer();
			isHasLoadOnce = true;
		}

	}

}
