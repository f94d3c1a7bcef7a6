/*
 * Turns the HTTP library's string callback into typed responses. A successful body goes to
 * onSuccess, which parses it with Gson into RspBase of the subclass's Ts and stores it in result.
 * An error goes to onFailure, which closes the shared loading dialog.
 */
package com.pellezo.reader.callback;

import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.callback.StringCallback;

import android.app.Dialog;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

import okhttp3.Call;

public class RspCallback<Ts> extends StringCallback {
    private Dialog loadingDialog = null;
    /**
     * Null until a response body has been parsed.
     */
    public RspBase<Ts> result;

    public RspCallback() {
    }


    @Override
    public void onResponse(String response) {
        onSuccess(response);
    }

    @Override
    public void onError(Call call, Exception e) {
        onFailure(call, e);
    }

    /**
     * Parses the whole body into result; the generic argument is the one the subclass gives Ts.
     */
    public void onSuccess(String response) {
        this.result = GsonUtils.createGson().fromJson(response, $Gson$Types.newParameterizedTypeWithOwner(null,
                RspBase.class, $Gson$Types.resolve(getClass(), getClass(), RspCallback.class.getTypeParameters()[0])));
    }

    public void onFailure(Call call, Exception e) {
        // Subclasses that override this should still call it, or the loading dialog stays open
        // after an error.
        LoadingDialogHelper.getInstance().dismiss();
    }

}
