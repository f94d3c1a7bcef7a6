/*
 * Applies one page of finished novels in the current category to StoreClassifyNextFragment. The
 * body is parsed through StoreClassifyNextFinishedTypeToken. A status-1 page is added to
 * novelListData, cleared first when isPull is set, and updateData redraws from it. mHasMore then
 * sets the footer. A failure turns paging off and, with an empty list, shows errorView.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import android.view.View;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class StoreClassifyNextFinishedCallback extends RspCallback<List<NovelMainData>> {

    final StoreClassifyNextFragment fragment;

    StoreClassifyNextFinishedCallback(final StoreClassifyNextFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        final RspBase<List<NovelMainData>> rspBase = GsonUtils.createGson().fromJson(response, (new StoreClassifyNextFinishedTypeToken(this)).getType());
        // A page of 15 means more may follow. For example, 15 items set mHasMore and 6 items clear
        // it, and both are shown.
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
        // The footer mirrors mHasMore, so a short page hides load-more right away.
        fragment.mLoadMoreListView.setHaveMoreData(fragment.mHasMore);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        fragment.closeDialog();
        // mHasMore is cleared so the footer reports no more data.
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
