/*
 * Parses an OkHttp string response into a generic RspBase wrapper and stores it in the public
 * result field. Subclasses read result only after calling super.onResponse. Errors only close the
 * shared loading dialog.
 */
package com.pellezo.reader.http;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.utils.LoadingDialogHelper;
import com.pellezo.reader.utils.GsonUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;

public class JsonStrCallback<Ts> extends StringCallback {

    public RspBase<Ts> result;
    private Context mContext;
    private Dialog dialog = null;

    @Override
    public void onError(Call call, Exception e, int errorCode) {
        // Every error closes the shared LoadingDialogHelper dialog, and no error code gets any further
        // handling.
        LoadingDialogHelper.getInstance().dismiss();
        switch (errorCode) {
            default:
                return;
        }
    }

    @Override
    public void onResponse(String response, int id) {
        Gson gson = GsonUtils.createGson();
        // Ts is resolved against the runtime class, so an anonymous subclass such as new
        // JsonStrCallback<String>(){} makes Gson build RspBase<String>.
        Type jsonType = $Gson$Types.newParameterizedTypeWithOwner(null, RspBase.class,
                $Gson$Types.resolve(getClass(), getClass(), JsonStrCallback.class.getTypeParameters()[0]));
        result = gson.fromJson(response, jsonType);
    }

}
