/*
 * Applies one page of hot novels to StoreHotFragment, parsed through StoreHotTypeToken inside a
 * try so bad bodies are printed and skipped. A status-1 page is appended to novelListData, after a
 * clear on a pull refresh, and updateData redraws. mHasMore is set from whether the page held 15
 * items, and the footer follows it on both success and failure.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import android.view.View;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class StoreHotDataCallback extends RspCallback<List<NovelMainData>> {

    final StoreHotFragment fragment;

    StoreHotDataCallback(final StoreHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            final RspBase<List<NovelMainData>> rspBase = GsonUtils.createGson().fromJson(response, (new StoreHotTypeToken(this)).getType());
            // Fifteen items make a full page: 15 sets mHasMore, while 0 to 14 clear it but are
            // still shown.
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
            } else {
                rspBase.getStatus();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        fragment.closeDialog();
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
        // For a non-1 status mHasMore keeps its earlier value, so the footer repeats the last
        // known state.
        fragment.mLoadMoreListView.setHaveMoreData(fragment.mHasMore);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        // mHasMore is left unchanged here, so after a failure load-more stays on if the previous
        // page was full.
        fragment.closeDialog();
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
        fragment.mLoadMoreListView.setHaveMoreData(fragment.mHasMore);
        // With nothing shown yet, the error view offers a retry.
        if (fragment.novelListData.isEmpty()) {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
