/*
 * Handles the reply for adding one novel to a newly created book list; one instance is made for
 * each novel sent. Each reply sets the list cover from its novel. A status-1 reply also counts a
 * success and records the novel id. Replies and failures both add to replyNum, which is shared
 * through the activity, and the last reply decides the outcome.
 */
package com.pellezo.reader.ui;

import android.widget.Toast;

import okhttp3.Call;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

class SyncBookListCallback extends RspCallback {

    SyncBookListCallback(CreateBooksSecondActivity activity, String booklistId,
                         String novelId) {
        super();
        this.activity = activity;
        this.booklistId = booklistId;
        this.novelId = novelId;
    }

    final CreateBooksSecondActivity activity;
    final String booklistId;
    final String novelId;

    @Override
    public void onSuccess(String response) {
        // setBooklistCover runs before the status check, so it is also called for rejected
        // replies.
        activity.setBooklistCover(booklistId, novelId);

        RspBase base = GsonUtils.createGson().fromJson(response,
                new SyncBookListTypeToken(this).getType());
        if (base.getStatus() == 1) {
            activity.succNum++;
            activity.addedIds.add(novelId);
        }
        replied();
    }

    @Override
    public void onFailure(Call call, Exception e) {
        replied();
    }

    /**
     * Once every sent book has replied: all successes finish, e.g. 3 of 3; any failure ends the
     * publish attempt, and the next one sends only the books not added yet.
     */
    private void replied() {
        activity.replyNum++;
        // Nothing else happens until the last of sendNum replies has arrived.
        if (activity.replyNum < activity.sendNum) {
            return;
        }
        if (activity.succNum == activity.sendNum) {
            LoadingDialogHelper.getInstance().dismiss();
            Toast.makeText(activity, "书单创建成功!", Toast.LENGTH_SHORT).show();
            activity.setResult(0);
            activity.finish();
        } else {
            activity.releaseFailed("添加书籍失败");
        }
    }
}
