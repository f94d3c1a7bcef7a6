/*
 * Handles the response for the newest hot books in BookHotFragment, parsed through
 * BookHotNewestTypeToken. With status 1 the page is added to the shared bookHotMainData list,
 * which is cleared first when isPull marks a refresh, and updateData redraws from it. The closing
 * calls after the try run whether parsing succeeds or throws, so the dialog, spinner and load-more
 * footer are reset after each response.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

/**
 * Same handling as BookHotDataCallback, used for the "最新" request. A full page is fragment.limit
 * items.
 */
class BookHotNewestCallback extends RspCallback<List<BookHotMainData>> {

    final BookHotFragment fragment;

    BookHotNewestCallback(final BookHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // A parse error jumps to the catch, so nothing is added and the current list stays on
            // screen.
            final RspBase<List<BookHotMainData>> rspBase = GsonUtils.createGson().fromJson(response, (new BookHotNewestTypeToken(this)).getType());
            if (rspBase.getStatus() == 1 && rspBase.getData().size() == fragment.limit) {
                fragment.mHasMore = true;
                if (fragment.isPull) {
                    fragment.bookHotMainData.clear();
                }
                fragment.bookHotMainData.addAll(rspBase.getData());
                fragment.updateData(fragment.bookHotMainData);
            } else if (rspBase.getStatus() == 1 && rspBase.getData().size() >= 0 && rspBase.getData().size() < fragment.limit) {
                fragment.mHasMore = false;
                if (fragment.isPull) {
                    fragment.bookHotMainData.clear();
                }
                fragment.bookHotMainData.addAll(rspBase.getData());
                fragment.updateData(fragment.bookHotMainData);
            } else if (rspBase.getStatus() != 1) {
                fragment.mHasMore = false;
            }
            // This overrides the branches above. With a limit of 20, a page of 20 keeps load-more
            // on, and a page of 19 turns it off and clears mHasMore.
            if (rspBase.getData().size() < fragment.limit) {
                fragment.mLoadMoreListView.setHaveMoreData(false);
                fragment.mHasMore = false;
            } else {
                fragment.mLoadMoreListView.setHaveMoreData(true);
                fragment.mHasMore = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        fragment.closeDialog();
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        fragment.closeDialog();
        // Clearing mHasMore makes the next load-more gesture stop without a request until a later
        // response sets it again.
        fragment.mHasMore = false;
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
        fragment.mLoadMoreListView.setHaveMoreData(fragment.mHasMore);
    }
}
