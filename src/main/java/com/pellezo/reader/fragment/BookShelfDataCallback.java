/*
 * Receives the result of the shelf request. A success hands the raw response string to
 * BookShelfFragment.initBookShelfData for parsing and display, and a failure only closes the
 * fragment's refresh indicator.
 */
package com.pellezo.reader.fragment;

import okhttp3.Call;

import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.callback.RspCallback;

import java.util.List;

/**
 * 书架请求监听
 */

class BookShelfDataCallback extends RspCallback<List<NovelMainData>> {

    final BookShelfFragment shelfFragment;

    BookShelfDataCallback(BookShelfFragment bookShelfFragment) {
        super();
        shelfFragment = bookShelfFragment;
    }

    @Override
    public void onSuccess(String response) {
        shelfFragment.initBookShelfData(response);
    }

    @Override
    public void onFailure(Call call, Exception e) {
        shelfFragment.closeRefresh();
    }
}
