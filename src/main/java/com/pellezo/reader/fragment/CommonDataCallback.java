/*
 * Parses a paged novel-list response for CommonFragment and merges it into the fragment's shared
 * novelListData. It then always ends the refresh and load-more indicators, even when parsing
 * throws.
 */
package com.pellezo.reader.fragment;

import android.view.View;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class CommonDataCallback extends RspCallback<List<NovelMainData>> {

    final CommonFragment commonFragment;

    CommonDataCallback(CommonFragment commonFragment) {
        super();
        this.commonFragment = commonFragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Gson needs the CommonListType token to recover the full generic
            // RspBase<List<NovelMainData>> type.
            RspBase<List<NovelMainData>> arrayResultRspBase = GsonUtils.createGson().fromJson(response, new CommonListType(CommonDataCallback.this).getType());
            if (arrayResultRspBase.getStatus() == 1 && arrayResultRspBase.getData() != null) {
                // Only a full page (limit rows) means another page may follow.
                commonFragment.mHasMore = arrayResultRspBase.getData().size() == commonFragment.limit;
                // A pull refresh replaces the list, while a load-more appends to it. For example,
                // with limit 15 the second page adds 15 rows after the first 15, giving 30.
                if (commonFragment.isPull) {
                    commonFragment.novelListData.clear();
                }
                commonFragment.novelListData.addAll(arrayResultRspBase.getData());
                commonFragment.updateData(commonFragment.novelListData);

            } else if (arrayResultRspBase.getStatus() == 1 && arrayResultRspBase.getData() == null) {
                // A success with no data leaves the shown rows as they are and only stops further
                // paging.
                commonFragment.mHasMore = false;
                // 没有更多数据
            } else if (arrayResultRspBase.getStatus() != 1) {
                // 获取数据失败
                commonFragment.errorView.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            // A malformed response only prints the stack trace, and mHasMore keeps its previous
            // value for the wrap-up below.
            e.printStackTrace();
        }
        commonFragment.mRefreshAndLoadMoreView.setRefreshing(false);
        commonFragment.mLoadMoreListView.onLoadComplete();
        // Load-more follows the last page: a short or empty page turns it off.
        if (!commonFragment.mHasMore){
            commonFragment.mLoadMoreListView.setHaveMoreData(false);
        }else{
            commonFragment.mLoadMoreListView.setHaveMoreData(true);
        }
    }
}
