/*
 * Handles the reply to creating a new book list. On success the new list's id is stored on the
 * activity and passed to requestAddNovel, which adds the chosen books. A rejected reply or a
 * network failure goes to releaseFailed, with either the server's info or a fixed message.
 */
package com.pellezo.reader.ui;

import okhttp3.Call;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.ReleaseBooks;
import com.pellezo.reader.utils.GsonUtils;

/**
 * 新建书单
 *
 */
class ReleaseBooksCallback extends RspCallback<ReleaseBooks> {

    ReleaseBooksCallback(final CreateBooksSecondActivity activity) {
        this.activity = activity;
    }

    final CreateBooksSecondActivity activity;

    @Override
    public void onSuccess(String response) {
        RspBase<ReleaseBooks> base = GsonUtils.createGson()
                .fromJson(response, new ReleaseBooksTypeToken(this).getType());

        // Needs status 1 and info exactly "success"; equals is case-sensitive and false for null
        // info. Anything else ends the publish attempt.
        if (base.getStatus() == 1 && "success".equals(base.getInfo())) {
            // 添加成功
            activity.releaseBookId = base
                    .getData()
                    .getId();

            activity.requestAddNovel(activity.releaseBookId);

        } else {
            activity.releaseFailed(base.getInfo());
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        // A network failure carries no server info, so a fixed message is passed instead.
        activity.releaseFailed("书单创建失败");
    }

}
