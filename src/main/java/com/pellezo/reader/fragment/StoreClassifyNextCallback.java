/*
 * Parses one page of a category's novel list for StoreClassifyNextFragment. It grows or replaces
 * novelListData and decides whether more pages remain. Both success and failure end by closing the
 * loading dialog, stopping both spinners and passing mHasMore to the list's load-more footer.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import android.view.View;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class StoreClassifyNextCallback extends RspCallback<List<NovelMainData>> {
    final StoreClassifyNextFragment nextFragment;

    StoreClassifyNextCallback(StoreClassifyNextFragment fragment) {
        super();
        nextFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            RspBase<List<NovelMainData>> arrayResultRspBase = GsonUtils.createGson().fromJson(response, new StoreClassifyNextTypeToken(StoreClassifyNextCallback.this).getType());
            // A page of exactly 15 rows counts as full, so another page is assumed to follow.
            if (arrayResultRspBase.getStatus() == 1 && arrayResultRspBase.getData().size() == 15) {
                nextFragment.mHasMore = true;
                if (nextFragment.isPull) {
                    nextFragment.novelListData.clear();
                }
                nextFragment.novelListData.addAll(arrayResultRspBase.getData());
                nextFragment.updateData(nextFragment.novelListData);

            } else if (arrayResultRspBase.getStatus() == 1 && (arrayResultRspBase.getData().size() >= 0 && arrayResultRspBase.getData().size() < 15)) {
                nextFragment.mHasMore = false;
                if (nextFragment.isPull) {
                    nextFragment.novelListData.clear();
                }
                nextFragment.novelListData.addAll(arrayResultRspBase.getData());
                nextFragment.updateData(nextFragment.novelListData);
                // 没有更多数据
            } else if (arrayResultRspBase.getStatus() != 1) {
                // A failed status keeps the rows already shown and only stops paging.
                nextFragment.mHasMore = false;

            }

        } catch (Exception e) {
            // A parse error or a null data list lands here, and the wrap-up below then reuses the
            // earlier mHasMore.
            e.printStackTrace();
        }
        nextFragment.closeDialog();
        nextFragment.mRefreshAndLoadMoreView.setRefreshing(false);
        nextFragment.mLoadMoreListView.onLoadComplete();
        nextFragment.mLoadMoreListView.setHaveMoreData(nextFragment.mHasMore);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        nextFragment.closeDialog();
        // A failed request stops paging, so the footer stays off until a later response sets
        // mHasMore again.
        nextFragment.mHasMore = false;
        nextFragment.mRefreshAndLoadMoreView.setRefreshing(false);
        nextFragment.mLoadMoreListView.onLoadComplete();
        nextFragment.mLoadMoreListView.setHaveMoreData(nextFragment.mHasMore);
        // With nothing shown yet, the error view offers a retry.
        if (nextFragment.novelListData.isEmpty()) {
            nextFragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
