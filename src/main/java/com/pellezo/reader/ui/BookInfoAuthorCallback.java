/*
 * Handles the reply that lists other novels by the same author on the book detail screen. The JSON
 * is parsed into a status and a list. When the status is 1 and the list is not empty, the author
 * section is shown, the list is stored on the activity, and the author grid gets a horizontal
 * novel adapter over it. Any other reply leaves the section as it was.
 */
package com.pellezo.reader.ui;

import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter.NovelHorizontalAdapter;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

class BookInfoAuthorCallback extends RspCallback<List<NovelMainData>> {

    BookInfoAuthorCallback(final BookInfoActivity activity) {
        this.activity = activity;
    }

    final BookInfoActivity activity;

    @Override
    public void onSuccess(String response) {
        // The type token supplies the full generic type, so Gson builds each list element as
        // NovelMainData.
        RspBase<List<NovelMainData>> base = GsonUtils.createGson().fromJson(response,
                new BookInfoAuthorTypeToken(this).getType());
        if (base.getStatus() == 1 && base.getData() != null) {
            if (base.getData().size() != 0) {
                activity.findViewById(R.id.book_info_authorboos_layout).setVisibility(View.VISIBLE);
                // Drawn here too, so the grid shows whichever of the two replies comes first.
                activity.authorNovelDataList = base.getData();
                activity.authorGridView.setAdapter(new NovelHorizontalAdapter(activity,
                        activity.authorNovelDataList, R.layout.showbook_horizontal_view_item));
            }

        } else if (base.getStatus() == 1 && base.getData() == null) {
            // 异常
        } else if (base.getStatus() == 1) {
            // 异常
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
    }

}
