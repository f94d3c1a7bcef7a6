/* Stand-in for okhttputils (see OkHttpUtils): the url and parameters shared by GET and POST. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    private String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String value) {
        params.put(key, value);
        return (T) this;
    }

    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        // An unparsable url throws no exception from build, unlike okhttputils; onError receives
        // it instead.
        if (parsed == null) {
            return new RequestCall(null, new IllegalArgumentException("bad url: " + url));
        }
        return new RequestCall(buildRequest(parsed), null);
    }

    protected abstract Request buildRequest(HttpUrl url);
}
