package com.pellezo.reader.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import android.widget.Toast;

import com.pellezo.reader.bean.bookpage.CollectionBean;
import com.pellezo.reader.utils.GsonUtils;

import okhttp3.Call;

class BookRankCollectCallback extends StringCallback {

    BookRankCollectCallback(final BookRankDetailsActivity activity) {
        this.activity = activity;
    }

    final BookRankDetailsActivity activity;

    @Override
    public void onResponse(String response) {
        // The info text is shown; only status 1 sets the label to collected, otherwise the label is
        // enabled again.
        CollectionBean bean = GsonUtils.createGson().fromJson(response, CollectionBean.class);

        Toast.makeText(activity, bean.getInfo(), Toast.LENGTH_SHORT).show();

        if (bean.getStatus() == 1) {
            activity.textCollection.setText("已收藏");
        } else {
            activity.textCollection.setEnabled(true);
        }
    }

    /**
     * The label is enabled again, so the user can retry.
     */
    @Override
    public void onError(Call call, Exception e) {
        activity.textCollection.setEnabled(true);
    }

}
