/*
 * Applies one page of hot-book data from the server to BookHotFragment. The body is parsed through
 * BookHotTypeToken. With status 1 the page is appended to bookHotMainData, after a clear when
 * isPull marks a refresh, and the full list goes to updateData. Success and failure both end by
 * closing the dialog, stopping the spinner and finishing load-more, so the fragment's views are
 * released either way.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class BookHotDataCallback extends RspCallback<List<BookHotMainData>> {

    final BookHotFragment fragment;

    BookHotDataCallback(final BookHotFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Parsing happens inside the try, so a malformed body is printed and skipped and the
            // list keeps its old contents.
            final RspBase<List<BookHotMainData>> rspBase = GsonUtils.createGson().fromJson(response, (new BookHotTypeToken(this)).getType());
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
            // This check has the last word on paging. With a limit of 20, a page of 7 items turns
            // load-more off and a page of 20 leaves it on.
            if (rspBase.getData().size() < fragment.limit) {
                fragment.mLoadMoreListView.setHaveMoreData(false);
                fragment.mHasMore = false;
            } else {
                fragment.mLoadMoreListView.setHaveMoreData(true);
                fragment.mHasMore = true;
            }
        } catch (Exception exception) {
            // Errors are only printed, so the closing calls below still run after a bad response.
            exception.printStackTrace();
        }
        fragment.closeDialog();
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        fragment.closeDialog();
        fragment.mHasMore = false;
        fragment.mRefreshAndLoadMoreView.setRefreshing(false);
        fragment.mLoadMoreListView.finishLoadMore();
        fragment.mLoadMoreListView.setHaveMoreData(fragment.mHasMore);
    }
}
