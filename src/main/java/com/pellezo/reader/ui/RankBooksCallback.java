/*
 * Handles one page of a ranked novel list and supports both pull-to-refresh and load-more. Each
 * page is appended to the activity's list, which is cleared first when the request came from a
 * pull, and the whole list is redrawn. A page exactly limit long means more may follow, and a
 * shorter page ends paging. In every case the dialog, the refresh spinner and the load-more footer
 * are reset.
 */
package com.pellezo.reader.ui;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

class RankBooksCallback extends RspCallback<List<NovelMainData>> {

    RankBooksCallback(final RankBooksActivity activity) {
        this.activity = activity;
    }

    final RankBooksActivity activity;


    @Override
    public void onSuccess(String response) {

        try {
            RspBase<List<NovelMainData>> base = GsonUtils.createGson().fromJson(response, new RankBooksTypeToken(this).getType());
            // With a limit of 20, a page of 20 sets mHasMore and a page of 7 or 0 clears it; a
            // status other than 1 leaves mHasMore as it was.
            if (base.getStatus() == 1 && base.getData().size() == activity.limit) {
                activity.mHasMore = true;

                if (activity.isPull) {
                    activity.novelListData.clear();
                }

                activity.novelListData.addAll(base.getData());

                activity.updateData(activity.novelListData);

            } else if (base.getStatus() == 1 && base.getData().size() < activity.limit
                    && base.getData().size() >= 0) {
                activity.mHasMore = false;

                if (activity.isPull) {
                    activity.novelListData.clear();
                }

                activity.novelListData.addAll(base.getData());
                activity.updateData(activity.novelListData);

            } else {
                // 异常
                base.getStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after the try, so the screen is reset even when parsing fails.
        activity.closeDialog();
        activity.mRefreshAndLoadMoreView.setRefreshing(false);// 隐藏下拉刷新
        activity.mLoadMoreListView.loadComplete();
        // Load-more follows the last page: a short or empty page turns it off.
        if (!activity.mHasMore) {

            activity.mLoadMoreListView.setHaveMoreData(false);
        } else {

            activity.mLoadMoreListView.setHaveMoreData(true); // 设置有更多数据
        }

    }

    @Override
    public void onFailure(Call call, Exception e) {
        // A failed request turns load-more off, whatever mHasMore holds.
        activity.closeDialog();// 关闭Dialog提示框
        activity.mRefreshAndLoadMoreView.setRefreshing(false);// 隐藏下拉刷新
        activity.mLoadMoreListView.loadComplete();
        activity.mLoadMoreListView.setHaveMoreData(false);
    }
}
