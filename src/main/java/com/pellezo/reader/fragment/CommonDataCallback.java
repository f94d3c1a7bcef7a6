package com.pellezo.reader.fragment;

import android.view.View;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class CommonDataCallback extends RspCallback<List<NovelMainData>> {

    final CommonFragment commonFragment;

    CommonDataCallback(CommonFragment commonFragment1) {
        super();
        commonFragment = commonFragment1;
    }

    /**
     * Parse errors are logged and swallowed. The refresh and load-more reset below still runs in
     * every case.
     */
    @Override
    public void a(String t) {
        try {
            RspBase<List<NovelMainData>> arrayResultRspBase = GsonUtils.createGson().a(t, new CommonListType(CommonDataCallback.this).b());
            if (arrayResultRspBase.getStatus() == 1 && arrayResultRspBase.getData() != null) {
                // Any successful non-null page sets mHasMore, even a short one.
                commonFragment.mHasMore = true;
                if (commonFragment.isPull) {
                    commonFragment.novelListData.clear();
                }
                commonFragment.novelListData.addAll(arrayResultRspBase.getData());
                commonFragment.updateData(commonFragment.novelListData);

            } else if (arrayResultRspBase.getStatus() == 1 && arrayResultRspBase.getData() == null) {
                commonFragment.mHasMore = false;
                // 没有更多数据
            } else if (arrayResultRspBase.getStatus() != 1) {
                // 获取数据失败
                commonFragment.errorView.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        commonFragment.mRefreshAndLoadMoreView.setRefreshing(false);
        commonFragment.mLoadMoreListView.onLoadComplete();
        // Compares the whole accumulated list with limit, not the last page. For example, 15 then
        // 3 items gives 18, so load-more stays on; a first page of 7 turns it off.
        if (commonFragment.novelListData.size() < commonFragment.limit){
            commonFragment.mLoadMoreListView.setHaveMoreData(false);
        }else{
            commonFragment.mLoadMoreListView.setHaveMoreData(true);
        }
    }
}
