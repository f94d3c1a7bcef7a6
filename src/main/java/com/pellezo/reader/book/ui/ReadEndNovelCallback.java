/*
 * Handles each page of novels suggested on the end-of-book screen. A status of 1 either replaces
 * the list (pull refresh) or appends to it (load more), and sets mHasMore from whether the page
 * came back full. In every case, parse errors included, the dialog closes, refresh and load-more
 * stop, and load-more is enabled only when the whole list holds at least limit items.
 */
package com.pellezo.reader.book.ui;

import com.google.gson.Gson;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

class ReadEndNovelCallback extends RspCallback<List<NovelMainData>> {

	final BookReadEndActivity activity;

	ReadEndNovelCallback(BookReadEndActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(final String json) {
		try {
			Gson gson = GsonUtils.createGson();

			RspBase<List<NovelMainData>> rsp = gson.fromJson(
					json, new ReadEndNovelTypeToken(this).getType());

			// A full page (limit items) means more may follow. Fewer items mean the last page.
			// A status other than 1 leaves the list unchanged.
			if (rsp.getStatus() == 1 && rsp.getData().size() == activity.limit) {
				// mHasMore is read by ReadEndLoadMoreListener to decide whether to request the
				// next page.
				activity.mHasMore = true;
				if (activity.isPull) {
					activity.novelListData.clear();
				}
				activity.novelListData.addAll(rsp.getData());
				activity.updateData(activity.novelListData);
			} else if (rsp.getStatus() == 1 && rsp.getData().size() >= 0
					&& rsp.getData().size() < activity.limit) {
				activity.mHasMore = false;
				if (activity.isPull) {
					activity.novelListData.clear();
				}
				activity.novelListData.addAll(rsp.getData());
				activity.updateData(activity.novelListData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached after success and after any caught parse error, so the indicators never stay
		// spinning.
		activity.closeDialog();
		activity.mRefreshAndLoadMoreView.setRefreshing(false);
		activity.mLoadMoreListView.loadMoreComplete();
		// Uses the total list size: with limit 20, a first page of 12 items gives 12 < 20 and
		// turns load-more off.
		if (activity.novelListData.size() < activity.limit) {
			activity.mLoadMoreListView.setHaveMoreData(false);
		} else {
			activity.mLoadMoreListView.setHaveMoreData(true);
		}
	}

	@Override
	public void onFailure(Call call, Exception exception) {
		// On failure the list is kept and load-more is turned off until the next refresh.
		activity.closeDialog();
		activity.mRefreshAndLoadMoreView.setRefreshing(false);
		activity.mLoadMoreListView.setHaveMoreData(false);
		activity.mLoadMoreListView.loadMoreComplete();
		activity.mLoadMoreListView.setHaveMoreData(false);
	}

}
