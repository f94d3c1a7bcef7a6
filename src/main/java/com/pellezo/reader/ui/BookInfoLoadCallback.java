/*
 * Handles the reply carrying a book's detail data. The loading dialog is closed first. A status-1
 * reply with data is stored on the activity, drawn, used to start the author and similar-book
 * requests, and cached by novelId in the app-wide novel map. A status-1 reply with no data, or any
 * other status, shows a toast and the error view; a network error shows only the error view.
 */
package com.pellezo.reader.ui;

import com.zhy.http.okhttp.callback.StringCallback;

import android.view.View;
import android.widget.Toast;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

import okhttp3.Call;

/**
 * Description:详情界面获取详情信息数据的回调
 *
 */
class BookInfoLoadCallback extends StringCallback {

    BookInfoLoadCallback(final BookInfoActivity activity, String novelId) {
        this.activity = activity;
        this.novelId = novelId;
    }

    final BookInfoActivity activity;
    final String novelId;

    @Override
    public void onResponse(String response) {
        LoadingDialogHelper.getInstance().dismiss();
        try {
            RspBase<NovelMainData> base = GsonUtils.createGson().fromJson(response,
                    new BookInfoTypeToken(this).getType());
            if (base.getStatus() == 1 && base.getData() != null) {
                // novelData is set first so it is in place before the drawing, the follow-up
                // requests and the cache entry below.
                activity.novelData = base.getData();

                activity.updateUIData();

                activity.getAuthorNovels();
                activity.getSimilarNovelNew();
                PelleZoApp.novelMap.put(novelId, activity.novelData);

            } else if (base.getStatus() == 1 && base.getData() == null) {
                // 获取资料失败
                Toast.makeText(activity, "sorry,详情获取失败，请重试", Toast.LENGTH_SHORT).show();
                activity.view_loading_error.setVisibility(View.VISIBLE);

            } else if (base.getStatus() != 1) {
                // 获取资料失败
                Toast.makeText(activity, "sorry,详情获取失败，请重试", Toast.LENGTH_SHORT).show();
                activity.view_loading_error.setVisibility(View.VISIBLE);
                // 异常
            }
        } catch (Exception e) {

            // A parse error is only printed, and the error view stays hidden.
            e.printStackTrace();

        }
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.view_loading_error.setVisibility(View.VISIBLE);
        LoadingDialogHelper.getInstance().dismiss();
    }

}
