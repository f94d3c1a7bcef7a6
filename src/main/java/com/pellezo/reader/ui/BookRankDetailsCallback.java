/*
 * Handles the reply carrying a book list's details. A status-1 reply with entries is stored on the
 * activity and passed to updateData. A status-1 reply with no entries shows a toast instead.
 */
package com.pellezo.reader.ui;

import android.widget.Toast;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotDetail;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

class BookRankDetailsCallback extends RspCallback<BookHotDetail> {

    BookRankDetailsCallback(final BookRankDetailsActivity activity) {
        this.activity = activity;
    }

    final BookRankDetailsActivity activity;

    @Override
    public void onSuccess(String response) {
        // The work runs inside try so that the finally block closes the loading dialog on every
        // path, including a parse error.
        try {
            RspBase<BookHotDetail> base = GsonUtils.createGson().fromJson(response,
                    new BookRankDetailsTypeToken(this).getType());

            if (base.getStatus() == 1
                    && base.getData().getData().size() > 0) {
                activity.bookHotDetailDatas = base.getData().getData();

                activity.updateData(activity.bookHotDetailDatas);
            } else if (base.getStatus() == 1 && base.getData().getData().size() == 0) {
                // 异常

                Toast.makeText(activity, "该书单暂无详情", Toast.LENGTH_SHORT).show();

            } else {
                // 异常
                base.getStatus();
            }
        } catch (Exception e) {
            // The error is only printed, and the screen keeps its previous content.
            e.printStackTrace();
        } finally {
            LoadingDialogHelper.getInstance().dismiss();
        }

    }

}
