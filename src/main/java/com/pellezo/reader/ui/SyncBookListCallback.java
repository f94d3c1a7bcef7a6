package com.pellezo.reader.ui;

import android.widget.Toast;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

class SyncBookListCallback extends RspCallback {

    SyncBookListCallback(CreateBooksSecondActivity activity, String bookId,
                         String bookTitle) {
        super();
        this.activity = activity;
        this.bookId = bookId;
        this.bookTitle = bookTitle;
    }

    final CreateBooksSecondActivity activity;
    final String bookId;
    final String bookTitle;

    @Override
    public void onSuccess(String response) {
        // Runs for every response, before its status is checked.
        activity.sycBookList(bookId, bookTitle);

        RspBase base = GsonUtils.createGson().a(response,
                new SyncBookListTypeToken(this).b());
        if (base.getStatus() == 1) {
            activity.succNum++;
        }

        // Finishes only when the successes equal the list's row count: with 3 rows, 3 successes
        // finish; if one fails, the count stops short and this never runs.
        if (activity.succNum == activity.blListView.getAdapter().getCount()) {
            LoadingDialogHelper.getInstance().dismiss();
            Toast.makeText(activity, "书单创建成功!", Toast.LENGTH_SHORT).show();
            activity.setResult(0);
            activity.finish();
        }
    }
}
