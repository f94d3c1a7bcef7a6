package com.pellezo.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellezo.reader.utils.DensityUtils;

/**
 * ListView with a load-more footer. Reaching the last row while more data is expected shows the
 * footer and calls the load-more listener once; finishLoadMore hides the footer again. The footer
 * is a list footer, not an adapter row, so data positions are unchanged.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private ActionCallback loadMoreListener;
    private RefreshAndLoadMoreView refreshView;
    private LinearLayout footerContent;
    private boolean haveMoreData = true;
    private boolean loading;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The content is GONE when idle and its wrapper then takes no height.
        LinearLayout footer = new LinearLayout(context);
        footerContent = new LinearLayout(context);
        footerContent.setGravity(Gravity.CENTER);
        int pad = (int) DensityUtils.dpToPx(context, 10);
        footerContent.setPadding(pad, pad, pad, pad);
        footerContent.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("正在加载...");
        text.setPadding(pad, 0, 0, 0);
        footerContent.addView(text);
        footerContent.setVisibility(View.GONE);
        footer.addView(footerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(ActionCallback listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshAndLoadMoreView(RefreshAndLoadMoreView view) {
        this.refreshView = view;
    }

    /**
     * false stops load-more at the list's end; true allows it again.
     */
    public void setHaveMoreData(boolean haveMoreData) {
        this.haveMoreData = haveMoreData;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends a load-more: hides the footer and allows the next one.
     */
    public void finishLoadMore() {
        loading = false;
        footerContent.setVisibility(View.GONE);
    }

    public void onLoadComplete() {
        finishLoadMore();
    }

    public void loadComplete() {
        finishLoadMore();
    }

    public void onLoadMoreComplete() {
        finishLoadMore();
    }

    public void loadMoreComplete() {
        finishLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only with at least one data row, and with the last row (the footer) on screen.
        if (totalItemCount > getFooterViewsCount() && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    private void loadMore() {
        if (loading || !haveMoreData || loadMoreListener == null
                || (refreshView != null && refreshView.isRefreshing())) {
            return;
        }
        loading = true;
        footerContent.setVisibility(View.VISIBLE);
        loadMoreListener.onAction();
    }
}
