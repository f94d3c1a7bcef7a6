package com.pellezo.reader.fragment;

import okhttp3.Call;

import android.view.View;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

/**
 * Applies one page of recommended novels. The final footer state follows mHasMore, set from the
 * size of the last page.
 */
class StoreRecommendDataCallback extends RspCallback<List<NovelMainData>> {

    final StoreRecommendFragment fragment;

    StoreRecommendDataCallback(final StoreRecommendFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // A parse failure or missing data is caught here, so the loading views below are still
        // reset.
        try {
            final RspBase<List<NovelMainData>> rspBase = GsonUtils.createGson().fromJson(response, (new StoreRecommendTypeToken(this)).getType());
            // Exactly 15 items is a full page. More than 15 matches no branch and changes neither
            // the list nor mHasMore.
            if (rspBase.getStatus() == 1 && rspBase.getData().size() == 15) {
                fragment.mHasMore = true;
                // A pull refresh replaces the rows. Load-more appends.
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
                // An empty page hides load-more at once. The mHasMore check below decides the final
                // state anyway.
                if (rspBase.getData().size() == 0) {
                    fragment.mLoadMoreListView.setHaveMoreData(false);
                }
            } else if (rspBase.getStatus() != 1) {
                fragment.mLoadMoreListView.setHaveMoreData(false);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // These always run, so the dialog and spinners stop whatever the result.
        fragment.closeDialog();
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
        // Load-more follows the last page: a short or empty page turns it off.
        if (!fragment.mHasMore) {
            fragment.mLoadMoreListView.setHaveMoreData(false);
        } else {
            fragment.mLoadMoreListView.setHaveMoreData(true);
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        fragment.closeDialog();
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.setHaveMoreData(false);
        fragment.mLoadMoreListView.finishLoadMore();
        // With nothing shown yet, the error view offers a retry.
        if (fragment.novelListData.isEmpty()) {
            fragment.errorView.setVisibility(View.VISIBLE);
        }
    }
}
