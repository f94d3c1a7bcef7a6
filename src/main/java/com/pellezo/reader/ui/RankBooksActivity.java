/*
 * Shows one ranking of novels, chosen by the title extra, as a pull-to-refresh list that loads
 * more pages on scroll. onCreate links the refresh view and the load-more list to each other and
 * to their listeners, picks the sort order from the title, then shows a dialog and fetches page 1.
 * Refresh resets page to 1 with isPull true. Load-more increments page with isPull false, but only
 * while mHasMore is true. RankBooksCallback handles each reply.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.adapter.NovelAdapter;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.view.ListViewFixed;
import com.pellezo.reader.view.LoadMoreListView;
import com.pellezo.reader.view.RefreshAndLoadMoreView;
import com.pellezo.reader.view.ViewLoadingError;

import java.util.ArrayList;
import java.util.List;

public class RankBooksActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Package-private, like the paging fields below, so the listeners and the callback in this
     * package can read and change them.
     */
    LoadMoreListView mLoadMoreListView;
    RefreshAndLoadMoreView mRefreshAndLoadMoreView;
    /**
     * Created in initView, so it exists before the first request is made.
     */
    List<NovelMainData> novelListData;
    private NovelAdapter mAdapter;
    private String order;

    private ListViewFixed lvData;
    private TextView tvTitle;
    private ViewLoadingError errorView;
    /**
     * Pages start at 1. limit is sent as "pagesize" and stays fixed at 15.
     */
    int page = 1;
    int limit = 15;
    /**
     * Refresh sets this to true and load-more sets it to false, so it records which kind of
     * request is pending.
     */
    boolean isPull = true;
    /**
     * Starts false, so a load-more before any reply only closes the footer.
     */
    boolean mHasMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_books);
        initView();
        // The two views are linked both ways before any listener is attached.
        mRefreshAndLoadMoreView.setLoadMoreListView(mLoadMoreListView);
        mLoadMoreListView.setRefreshAndLoadMoreView(mRefreshAndLoadMoreView);
        mRefreshAndLoadMoreView.setOnRefreshListener(new RankBooksRefreshListener(this));
        mLoadMoreListView.setOnLoadMoreListener(new RankBooksLoadMoreListener(this));
        mLoadMoreListView.setOnItemClickListener(this);
        // Loaded once here, so coming back to the screen keeps the pages already shown.
        initData();
        showDialog(this, "正在加载...");
        getDataFromServer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears a spinner that may still be showing when the screen comes back to the front.
        if (mRefreshAndLoadMoreView != null) {
            mRefreshAndLoadMoreView.setRefreshing(false);
        }
    }

    final void getDataFromServer() {
        // For example, page 3 with limit 15 requests the third block of 15 under the current
        // order.
        OkHttpUtils.get().url(ApiUrls.novelListThirdUrl()).addParams("order", order)
                .addParams("page", "" + page)
                .addParams("pagesize", "" + limit)
                .build().execute(new RankBooksCallback(this));
    }

    final void updateData(List<NovelMainData> novels) {
        // The first call with data builds the adapter on the list. Later calls only redraw it, so
        // the list the adapter was built on must be the one that grows.
        if (mAdapter == null && novels != null) {
            mAdapter = new NovelAdapter(this, novels);
            mLoadMoreListView.setAdapter(mAdapter);
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    void initData() {
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        // The first known title picks dayvisit and the second picks weekvisit. Every other title,
        // including an unexpected one, falls back to monthvisit.
        if (title.equals("日榜单")) {
            order = "dayvisit";
        } else if (title.equals("周榜单")) {
            order = "weekvisit";
        } else {
            order = "monthvisit";
        }
    }


    void initView() {
        mLoadMoreListView = (LoadMoreListView) findViewById(R.id.load_more_list);
        mRefreshAndLoadMoreView = (RefreshAndLoadMoreView) findViewById(R.id.refresh_and_load_more);
        // The same item listener is set again in onCreate. Setting it twice only replaces it with
        // itself.
        mLoadMoreListView.setOnItemClickListener(this);

        tvTitle = (TextView) findViewById(R.id.textHeader);
        errorView = (ViewLoadingError) findViewById(R.id.view_loading_error);
        novelListData = new ArrayList<>();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter and is opened only if it is not null.
        NovelMainData novelMainData = (NovelMainData) (parent.getAdapter()).getItem(position);
        if (novelMainData != null) {
            Intent intent = new Intent(this, BookInfoActivity.class);
            intent.putExtra("novel", novelMainData);
            // isFromShelf is false because this novel comes from a ranking, not from the shelf.
            intent.putExtra("isFromShelf", false);
            startActivity(intent);
        }
    }

}
