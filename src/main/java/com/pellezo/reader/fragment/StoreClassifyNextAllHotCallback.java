/*
 * Applies one page of hot novels across all categories to StoreClassifyNextFragment, parsed
 * through StoreClassifyNextAllHotTypeToken. A status-1 page is appended to novelListData, which is
 * emptied first when isPull marks a refresh, and the whole list goes to updateData. Both outcomes
 * close the dialog, stop the spinner and finish load-more. A failure with nothing loaded also
 * reveals errorView.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import android.view.View;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

/**
 * Same page handling as the finished callback, used for the "热门" request over all categories. A
 * full page is exactly 15 items.
 */
class StoreClassifyNextAllHotCallback extends RspCallback<List<NovelMainData>> {

    final StoreClassifyNextFragment fragment;

    StoreClassifyNextAllHotCallback(final StoreClassifyNextFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        final RspBase<List<NovelMainData>> rspBase = GsonUtils.createGson().fromJson(response, (new StoreClassifyNextAllHotTypeToken(this)).getType());
        // With 15 items per page, 15 keeps mHasMore on, while 14 down to 0 turns it off but still
        // shows the items.
        if (rspBase.getStatus() == 1 && rspBase.getData().size() == 15) {
            fragment.mHasMore = true;
            if (fragment.isPull) {
                fragment.novelListData.clear();
            }
            fragment.novelListData.addAll(rspBase.getData());
            fragment.updateData(fragment.novelListData);
        } else if (rspBase.getStatus() == 1 && rspBase.getData().size() >= 0 && rspBase.getData().size() < 15) {
            fragment.mHasMore = false;
            if (fragment.isPull) {
                fragment.novelListData.clear();
            }
            fragment.novelListData.addAll(rspBase.getData());
            fragment.updateData(fragment.novelListData);
        } else if (rspBase.getStatus() != 1) {
            fragment.mHasMore = false;
        }
        fragment.closeDialog();
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
        // The footer is set from mHasMore as left by the branches above.
        fragment.mLoadMoreListView.setHaveMoreData(fragment.mHasMore);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        fragment.closeDialog();
        // A failed request ends paging for this list.
        fragment.mHasMore = false;
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
        fragment.mLoadMoreListView.setHaveMoreData(fragment.mHasMore);
        // With nothing shown yet, the error view offers a retry.
        if (fragment.novelListData.isEmpty()) {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
