package com.pellezo.reader.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelClassifyData;
import com.pellezo.reader.ui.ClassifyBooksActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.PreferenceHelper;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list tab. It shows the cached list at once and then replaces it with the server copy.
 * Tapping a row opens that category's books.
 */
public class StoreClassifyFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private StoreClassifyAdapter mAdapter;
	private List<NovelClassifyData> classifys = new ArrayList<NovelClassifyData>();
	private Context context;
	View rootView;
	LoadMoreListView mLoadMoreListView;
	RefreshAndLoadMoreView mRefreshAndLoadMoreView;

	/**
	 * Parses a cached or fresh response. The list is replaced only when status is 1 and data is
	 * non-null. Anything else, including a parse failure, keeps the current list. The dialog and
	 * spinners are closed in every case. Returns whether the list was replaced.
	 */
	final boolean syncFrom(String json) {
		boolean replaced = false;
		try {
			RspBase<List<NovelClassifyData>> rspBase = GsonUtils.createGson().fromJson(json, new StoreClassifyListType(StoreClassifyFragment.this).getType());
			if (rspBase.getStatus() == 1) {
				if(rspBase.getData() != null){
					classifys.clear();
					classifys.addAll(rspBase.getData());
					// mAdapter is created in setUserVisibleHint before any load, so this call
					// depends on that having run.
					replaced = true;
					mAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		closeDialog();
		mRefreshAndLoadMoreView.setRefreshing(false);
		mLoadMoreListView.onLoadComplete();
		return replaced;
	}

	final void getDataFromServer() {
		// show the cached list first, then request a fresh one
		String strClassify = PreferenceHelper.getString("StoreClassifyFragment", "");
		// With an empty cache, the network request is the only source.
		if(!TextUtils.isEmpty(strClassify))
			syncFrom(strClassify);
		String url = ApiUrls.categoryUrl();
		OkHttpUtils.get().url(url).build().execute(new StoreClassifyCallback(StoreClassifyFragment.this));
	}

	public void hideRefreshView() {
		if (mRefreshAndLoadMoreView != null) {
			mRefreshAndLoadMoreView.setRefreshing(false);
		}
	}

	void initView(View v) {
		// Replaces the field's list. mAdapter is built later from classifys, so both share this
		// instance.
		classifys = new ArrayList<NovelClassifyData>();
		mLoadMoreListView = (LoadMoreListView) v.findViewById(R.id.load_more_list);
		mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) v.findViewById(R.id.refresh_and_load_more);
		mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
		mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
		// Categories arrive as one list, so load-more is switched off.
		mLoadMoreListView.setHaveMoreData(false);
		mRefreshAndLoadMoreView.setOnRefreshListener(new StoreClassifyRefreshListener(StoreClassifyFragment.this));
		mLoadMoreListView.setOnItemClickListener(StoreClassifyFragment.this);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.book_rank_tab_classify, null);
			initView(rootView);
			// A page made visible before its view existed loads now.
			if (getUserVisibleHint())
				setUserVisibleHint(true);
		}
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
		// The row is taken from the list's adapter, so the footer row (no item) opens nothing.
		NovelClassifyData classify = (NovelClassifyData) parent.getAdapter().getItem(position);
		if (classify == null)
			return;
		Intent intent = new Intent(context, ClassifyBooksActivity.class);
		intent.putExtra("ID", classify.getId());
		intent.putExtra("TITLE", classify.getName());
		context.startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		hideRefreshView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		AppLogger.logInfo("");
		// Adapter setup and the first load run once, on first visibility with the view created;
		// a page shown before its view exists loads from onCreateView.
		if (isVisibleToUser && !isHasLoadOnce && mLoadMoreListView != null) {
			showDialog(getActivity(), "拼命加载...");
			mAdapter = new StoreClassifyAdapter(StoreClassifyFragment.this, getActivity(), classifys, R.layout.view_classify_item);
			mLoadMoreListView.setAdapter(mAdapter);
			getDataFromServer();
			isHasLoadOnce = true;
		}
	}

}
