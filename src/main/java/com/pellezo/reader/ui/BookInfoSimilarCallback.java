/*
 * Handles the reply listing novels similar to the book being shown. A status-1 reply with a
 * non-empty list shows the recommend section, stores the list on the activity and calls
 * setRecommendBook. An empty list, missing data, another status or a parse error changes nothing
 * on screen.
 */
package com.pellezo.reader.ui;

import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

/**
 * Description:对用相似书籍的回调
 *
 */
class BookInfoSimilarCallback extends RspCallback<List<NovelMainData>> {

    BookInfoSimilarCallback(final BookInfoActivity activity) {
        this.activity = activity;
    }

    final BookInfoActivity activity;

    @Override
    public void onSuccess(String response) {
        // Any exception thrown while parsing or drawing is caught and printed, so the callback
        // does not end with an error.
        try {
            RspBase<List<NovelMainData>> base = GsonUtils.createGson().fromJson(response, new
                    BookInfoSimilarTypeToken(this).getType());
            if (base.getStatus() == 1 && base.getData() != null) {
                if (base.getData().size() != 0) {
                    activity.findViewById(R.id.book_info_recommendbook_layout).setVisibility(View.VISIBLE);
                    // Assigned before setRecommendBook so that call runs after the list is
                    // stored.
                    activity.similarNovelDataList = base.getData();
                    activity.setRecommendBook();
                }

            } else if (base.getStatus() == 1 && base.getData() == null) {
                // 异常
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
