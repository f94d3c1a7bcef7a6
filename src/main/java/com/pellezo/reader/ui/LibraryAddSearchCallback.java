/*
 * Handles the server reply to a library search and sets mHasMore for paging. The JSON is parsed
 * into a list of novels, merged into the activity's searchBooks and shown through updateData. A
 * full page keeps paging open. A shorter page, including an empty one, closes it, and so does a
 * status other than 1 or a parse error. Every path ends by stopping the refresh spinner and the
 * load-more footer.
 */
package com.pellezo.reader.ui;

import okhttp3.Call;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class LibraryAddSearchCallback extends RspCallback<List<NovelMainData>> {



    @Override
    public void onFailure(Call call, Exception e) {
        // A failed request stops paging, so the footer does not keep asking for pages.
        activity.mRefreshAndLoadMoreView.setRefreshing(false);
        activity.mLoadMoreListView.onLoadMoreComplete();
        activity.mHasMore = false;
        activity.mLoadMoreListView.setHaveMoreData(activity.mHasMore);
    }

    @Override
    public void onSuccess(String response) {
        try{
            RspBase<List<NovelMainData>> rspBases = GsonUtils.createGson().fromJson(response, new NovelListTypeToken(this).getType());
            // A page exactly limit long is taken to mean more may follow. With a limit of 10, a
            // reply of 10 items leaves mHasMore true, while 7 items falls to the next branch and
            // sets it false.
            if (rspBases.getStatus() == 1 && rspBases.getData().size() == activity.limit) {
                activity.mHasMore = true;
                // When isPull is set, earlier results are replaced. Load-more clears it, so later
                // pages are appended.
                if (activity.isPull) {
                    activity.searchBooks.clear();
                }
                activity.searchBooks.addAll(rspBases.getData());
                activity.updateData(activity.searchBooks);
                // The keyboard is hidden once results are shown (when a view has the focus).
                InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmethodmanager.isActive() && activity.getCurrentFocus() != null) {
                    inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } else if (rspBases.getStatus() == 1 && rspBases.getData().size() >= 0 && rspBases.getData().size() < activity.limit) {
                activity.mHasMore = false;
                if (activity.isPull) {
                    activity.searchBooks.clear();
                }
                activity.searchBooks.addAll(rspBases.getData());
                activity.updateData(activity.searchBooks);
                InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmethodmanager.isActive() && activity.getCurrentFocus() != null) {
                    inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // An empty reply still clears the list when isPull is set, and it shows the
                // no-results toast.
                if (rspBases.getData().size() == 0) {
                    Toast.makeText(activity, "\u5173\u952e\u5B57\u672A\u641C\u7D22\u5230\u7ED3\u679C!", Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.mHasMore = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that cannot be applied stops paging, as a failed request does.
            activity.mHasMore = false;
        }

        // These steps run after every branch and after a caught exception, so the spinner and
        // footer never stay busy. The footer state follows mHasMore as set above.
        activity.mRefreshAndLoadMoreView.setRefreshing(false);
        activity.mLoadMoreListView.onLoadMoreComplete();
        activity.mLoadMoreListView.setHaveMoreData(activity.mHasMore);
    }

    final LibraryAddActivity activity;

    LibraryAddSearchCallback(LibraryAddActivity activity) {
        super();
        this.activity = activity;
    }
}
