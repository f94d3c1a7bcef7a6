/*
 * Fills the collection screen from the server. The reply is parsed into a list of book lists,
 * which is appended to the activity's list and shown when the status is 1 and the list is not
 * empty. The loading dialog is closed after success, after an empty reply and after failure.
 */
package com.pellezo.reader.ui;

import okhttp3.Call;

import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.utils.GsonUtils;

import java.util.List;

class MySelfCollectionCallback extends RspCallback<List<BookHotMainData>> {

    @Override
    public void onFailure(Call call, Exception e) {
        // The base handler runs first, then the dialog opened by the activity is closed.
        super.onFailure(call,e);
        activity.closeDialog();
    }

    @Override
    public void onSuccess(String response) {
        RspBase<List<BookHotMainData>> rspBases = GsonUtils.createGson().fromJson(response,new MySelfCollectionTypeToken(this).getType());
        if (rspBases.getStatus() == 1 && rspBases.getData().size() > 0) {
            // Items are only ever appended here, never cleared, so each reply adds to what is
            // already shown.
            activity.mySelfCollectionMainData.addAll(rspBases.getData());
            activity.updateData(activity.mySelfCollectionMainData);
        } else if (rspBases.getStatus() != 1) {
        }
        activity.closeDialog();
    }

    final MySelfCollectionActivity activity;

    MySelfCollectionCallback(MySelfCollectionActivity activity) {
        super();
        this.activity = activity;
    }
}
