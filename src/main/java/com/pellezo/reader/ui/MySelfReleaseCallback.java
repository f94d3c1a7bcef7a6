/*
 * Fills the released-lists screen from the server. The reply is parsed into book lists, which are
 * appended to the activity's list and shown when the status is 1 and the list is not empty. The
 * loading dialog is closed on every outcome that returns normally.
 */
package com.pellezo.reader.ui;

import okhttp3.Call;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class MySelfReleaseCallback extends RspCallback<List<BookHotMainData>> {

    final MySelfReleaseActivity activity;

    MySelfReleaseCallback(MySelfReleaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Exception e) {
        // The base handler runs first, then the activity's dialog is closed.
        super.onFailure(call,e);
        activity.closeDialog();
    }

    @Override
    public void onSuccess(String response) {
        RspBase<List<BookHotMainData>> rspBases = GsonUtils.createGson().fromJson(response,new MySelfReleaseTypeToken(this).getType());
        // An empty list or a status other than 1 leaves the screen as it is and only closes the
        // dialog.
        if (rspBases.getStatus() == 1 && rspBases.getData().size() > 0) {
            activity.mySelfReleaseMainData.addAll(rspBases.getData());
            activity.updateData(activity.mySelfReleaseMainData);
        } else if (rspBases.getStatus() != 1) {
        }
        activity.closeDialog();
    }
}
