/*
 * Store tab listing novels ordered by monthly visits, requested fifteen per page and shown in a
 * list with pull-to-refresh and load-more. The first fetch starts when the tab first becomes
 * visible, and each response goes to StoreHotDataCallback. The page counter, pull flag, row list,
 * more-data flag and views are package-visible, so the callback and listener objects built here
 * with this fragment can reach them.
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
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;
import com.pellezo.reader.view.ViewLoadingError;

import java.util.ArrayList;
import java.util.List;

public class StoreHotFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    LoadMoreListView mLoadMoreListView;

    RefreshAndLoadMoreView mRefreshAndLoadMoreView;

    private com.pellezo.reader.adapter.NovelAdapter mAdapter;

    ViewLoadingError errorView;

    private Context context;

    /**
     * Page number sent as the "page" parameter, starting at 1.
     */
    int page = 1;

    /**
     * Rows requested per page, sent as "pagesize".
     */
    private int limit = 15;

    boolean isPull = true;

    List<NovelMainData> novelListData;

    boolean mHasMore = false;

    // 根view，仅第一次创建时指定，用来缓存数据，用完不清楚（clear）。
    View rootView;
    // 是否加过载
    private boolean isHasLoadOnce = false;

    void initView(View view) {
        mLoadMoreListView = (LoadMoreListView) view.findViewById(R.id.load_more_list);
        mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) view.findViewById(R.id.refresh_and_load_more);
        errorView = (ViewLoadingError) view.findViewById(R.id.view_loading_error);
        novelListData = new ArrayList<NovelMainData>();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept as the context for building the adapter in updateData.
        context = activity;
    }

    final void getDataFromServer() {
        // Each call requests the current page, with numbers sent as strings; for example, the
        // second load sends page=2&pagesize=15.
        OkHttpUtils.get()
                .url(ApiUrls.novelListUrl())
                .addParams("order", "monthvisit")
                .addParams("page", page + "")
                .addParams("pagesize", limit + "")
                .build()
                .execute(new StoreHotDataCallback(StoreHotFragment.this));

    }

    @Override
    public void  onActivityCreated (Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        AppLogger.logInfo("");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo("");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.logInfo("");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLogger.logInfo("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and wired only once and then reused. This lets the list,
        // adapter and loaded rows survive when the pager destroys and recreates this fragment's
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.book_rank_tab_hot, null);
            initView(rootView);
            mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
            mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
            mRefreshAndLoadMoreView.setOnRefreshListener(new StoreHotRefreshListener(StoreHotFragment.this));
            errorView.setReloadListener(new StoreRetryListener(errorView, new StoreHotRefreshListener(StoreHotFragment.this)));

            mLoadMoreListView.setOnLoadMoreListener(new StoreHotLoadMoreListener(StoreHotFragment.this));
            // 监听点击item的事件
            mLoadMoreListView.setOnItemClickListener(this);
        }

        // A reused view may still be attached to its old container. It is detached first because
        // Android will not add a view that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.logInfo("");
        // Clears any refresh spinner left running when the fragment returns to the foreground; the
        // null check covers a call made before the view exists.
        hideRefreshView();
    }

    public void hideRefreshView() {
        if (null != mRefreshAndLoadMoreView) {
            mRefreshAndLoadMoreView.setRefreshing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AppLogger.logInfo("");
        // The first time the tab becomes visible, it shows the loading dialog and fetches. The
        // flag then blocks repeat loads, leaving later updates to refresh and load-more.
        if (isVisibleToUser && !isHasLoadOnce) {
            showDialog(getActivity(), "拼命加载中...");
            getDataFromServer();
            // 已加载
            isHasLoadOnce = true;
        }
    }

    final void updateData(List<NovelMainData> items) {
        // The adapter is built once around the first non-null list passed in, and later calls only
        // notify it. New rows therefore appear only if they are added to that same list object.
        if (mAdapter == null && items != null) {
            mAdapter = new com.pellezo.reader.adapter.NovelAdapter(context, items);
            mLoadMoreListView.setAdapter(mAdapter);
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked NovelMainData is passed whole as the "novel" extra, and isFromShelf false
        // marks the store as the origin.
        NovelMainData item = (NovelMainData) parent.getAdapter().getItem(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), BookInfoActivity.class);
            intent.putExtra("novel", item);
            intent.putExtra("isFromShelf", false);
            startActivity(intent);
        }
    }

}
