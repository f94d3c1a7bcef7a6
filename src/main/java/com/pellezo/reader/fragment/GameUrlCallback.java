/*
 * Reads a game URL from a JSON response and loads it into GameFragment's WebView.
 */
package com.pellezo.reader.fragment;

import android.text.TextUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class GameUrlCallback extends StringCallback {
    final GameFragment gameFragment;

    GameUrlCallback(GameFragment gameFragment) {
        super();
        this.gameFragment = gameFragment;
    }
    @Override
    public void onError(Call call, Exception e) {

    }

    @Override
    public void onResponse(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // getJSONObject throws when "data" is missing, which ends in the catch. A missing
            // "url" only gives an empty string from optString.
            String url = jsonObject.getJSONObject("data").optString("url");
            if (!TextUtils.isEmpty(url)) {
                // Only values starting with "http" or "www" are loaded; anything else is ignored.
                if (url.startsWith("http") || url.startsWith("www")) {
                    gameFragment.mWebView.loadUrl(url);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
