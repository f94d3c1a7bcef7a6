package com.pellezo.reader.ui;

import android.widget.Toast;

import com.a.a.a.b.c;
import com.pellezo.reader.bean.bookpage.CollectionBean;
import com.pellezo.reader.utils.GsonUtils;

import okhttp3.h;

class BookRankCollectCallback extends c {

    BookRankCollectCallback(final BookRankDetailsActivity activity) {
        this.activity = activity;
    }

    final BookRankDetailsActivity activity;

    @Override
    public void a(String arg0) {
        // The status is never checked: the info text is shown and the label set to collected.
        CollectionBean bean = GsonUtils.createGson().a(arg0, CollectionBean.class);

        Toast.makeText(activity, bean.getInfo(), Toast.LENGTH_SHORT).show();

        activity.textCollection.setText("已收藏");
    }

    /**
     * Empty, so on this path the label is left unchanged.
     */
    @Override
    public void a(h arg0, Exception arg1) {
    }

}
