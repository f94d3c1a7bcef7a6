/*
 * Shows one page of a ranked book list in a refreshable, load-more list, using the tab name from
 * its "DATA" argument to choose the sort order sent to the server. newInstance stores that name.
 * setUserVisibleHint reads it the first time the fragment becomes visible, shows a loading dialog
 * and calls getDataFromServer, which hands the response to a callback object given this fragment.
 * updateData builds the adapter on the first non-null list and afterwards only asks it to redraw.
 * Tapping a row opens BookRankDetailsActivity with that row's data.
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
import com.pellezo.reader.adapter.BookHotMainAdapter;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.ui.BookRankDetailsActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;
import com.pellezo.reader.view.ViewLoadingError;

import java.util.ArrayList;
import java.util.List;

public class BookHotFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    View rootView;
    LoadMoreListView mLoadMoreListView;
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    /**
     * Paging values sent with each request; with these defaults a request asks for page "1" with
     * pagesize "10".
     */
    int page = 1, limit = 10;
    List<BookHotMainData> bookHotMainData;
    private BookHotMainAdapter mAdapter;
    private Context context;
    boolean isPull = true;
    boolean mHasMore = false;
    private String arguName;
    private ViewLoadingError errorView;

    void initView(View v) {
        mLoadMoreListView = (LoadMoreListView) v.findViewById(R.id.load_more_list);
        mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) v.findViewById(R.id.refresh_and_load_more);
        errorView = (ViewLoadingError) v.findViewById(R.id.view_loading_error);
        bookHotMainData = new ArrayList<>();
    }

    /**
     * The adapter is made once, from the first non-null list. On later calls the data argument is
     * not used and only notifyDataSetChanged runs. A null list before any adapter exists does
     * nothing.
     */
    final void updateData(List<BookHotMainData> data) {
        if (mAdapter == null && data != null) {
            mAdapter = new BookHotMainAdapter(context, data);
            mLoadMoreListView.setAdapter(mAdapter);
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, its wiring and its listeners are built once per fragment instance and reused
        // whenever onCreateView runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.book_rank_tab_hot, null);
            initView(rootView);
            mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
            mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
            mRefreshAndLoadMoreView.setOnRefreshListener(new BookHotRefreshListener(this));
            mLoadMoreListView.setOnLoadMoreListener(new BookHotLoadMoreListener(this));
            mLoadMoreListView.setOnItemClickListener(this);
        }

        // A reused rootView may still sit in its previous container; it is detached first because
        // Android refuses to add a view that already has a parent.
        ViewGroup groupView = (ViewGroup) rootView.getParent();
        if (groupView != null) {
            groupView.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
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
    public void onResume() {
        super.onResume();
        AppLogger.logInfo("");
        hideRefreshView();
    }

    /**
     * Public so BookRecommendFragment can call it; the null check covers calls made before
     * onCreateView has found the view.
     */
    public void  hideRefreshView(){
        if(mRefreshAndLoadMoreView!=null){
            mRefreshAndLoadMoreView.setRefreshing(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLogger.logInfo("");
    }

    /**
     * Set after the first visible load, so later visibility changes neither reload nor reopen the
     * loading dialog.
     */
    private boolean isHasLoadOnce=false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loading waits until this page is first reported visible, not until its view is created.
        if(isVisibleToUser&&!isHasLoadOnce){
            Bundle bundle = getArguments();
            if (bundle != null) {
                arguName = bundle.getString("DATA");
            }
            showDialog(getActivity(),"拼命加载...");
            getDataFromServer();

            isHasLoadOnce=true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookHotMainData data = (BookHotMainData) parent.getAdapter().getItem(position);
        if (data != null) {
            Intent intent = new Intent(getActivity(), BookRankDetailsActivity.class);
            // The row's BookHotMainData goes to the details screen under the "BOOKHOT" extra key;
            // a null item starts nothing.
            intent.putExtra("BOOKHOT", data);
            startActivity(intent);
        }
    }

    final void getDataFromServer() {
        // The tab name picks the sort: "热门" sends order=view_num and "最新" sends order=create_time,
        // each with its own callback, and any other name sends no request. Example: the first "最新"
        // load requests order=create_time, page=1, pagesize=10.
        if (arguName.equals("热门")) {
            OkHttpUtils.get()
                    .url(ApiUrls.booklistUrl())
                    .addParams("order", "view_num")
                    .addParams("page", page + "")
                    .addParams("pagesize", limit + "")
                    .build()
                    .execute(new BookHotDataCallback(this));
        } else if (arguName.equals("最新")) {
            OkHttpUtils.get()
                    .url(ApiUrls.booklistUrl())
                    .addParams("order", "create_time")
                    .addParams("page", page + "")
                    .addParams("pagesize", limit + "")
                    .build()
                    .execute(new BookHotNewestCallback(this));
        }

    }


    /**
     * Stores the tab name under "DATA", the key setUserVisibleHint reads back.
     */
    public static BookHotFragment newInstance(String name) {
        BookHotFragment fragment = new BookHotFragment();
        Bundle args = new Bundle();
        args.putString("DATA", name);
        fragment.setArguments(args);
        return fragment;
    }


}
