package com.pellezo.reader.callback;

import com.zhy.http.okhttp.callback.StringCallback;

import android.app.Dialog;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

import okhttp3.Call;

public class RspCallback<Ts> extends StringCallback {
    private Dialog loadingDialog = null;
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
     * Parses the whole body into result; the generic argument comes from the RspTypeToken
     * subclass.
     */
    public void onSuccess(String response) {
        this.result = (RspBase) GsonUtils.createGson().fromJson(response, new RspTypeToken<Ts>(this).getType());
    }

    /**
     * On failure only the shared loading dialog is dismissed; result keeps its earlier value.
     */
    public void onFailure(Call call, Exception e) {
        LoadingDialogHelper.getInstance().dismiss();
    }

}
