package com.pellezo.reader.callback;

import android.app.Dialog;

import com.a.a.a.b.c;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

import okhttp3.h;

public class RspCallback<Ts> extends c {
    private Dialog loadingDialog = null;
    public RspBase<Ts> result;

    public RspCallback() {
    }


    /**
     * Parses the whole body into result; the generic argument comes from the RspTypeToken
     * subclass.
     */
    @Override
    public void a(String response) {
        this.result = (RspBase) GsonUtils.createGson().fromJson(response, new RspTypeToken<Ts>(this).getType());
    }

    /**
     * On failure only the shared loading dialog is dismissed; result keeps its earlier value.
     */
    @Override
    public void a(h call, Exception e) {
        LoadingDialogHelper.getInstance().dismiss();
    }

}
