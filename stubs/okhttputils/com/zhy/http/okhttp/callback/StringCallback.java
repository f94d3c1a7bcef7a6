/* Stand-in for okhttputils (see OkHttpUtils): the body as text, or the failure. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public abstract void onResponse(String response);

    public abstract void onError(Call call, Exception e);
}
