/*
 * Parses the news reply with org.json and writes the text into the activity's view. A parse error
 * takes the same path as a network error.
 */
package com.pellezo.reader.ui.account;

import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Shows the news title and text from {"status","info","data":{"title","content"}}; otherwise the
 * info, or a retry hint when the request fails.
 */
class MessageCenterCallback extends StringCallback {
    final ActivityMessageCenter activity;

    MessageCenterCallback(ActivityMessageCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject rsp = new JSONObject(response);
            JSONObject data = rsp.optJSONObject("data");
            // optInt gives 0 when status is missing, and optJSONObject gives null when data is not
            // an object. Either case falls to the info branch, which shows an empty string if info
            // is absent too.
            if (rsp.optInt("status") == 1 && data != null) {
                activity.newsContent.setText(data.optString("title") + "\n\n" + data.optString("content"));
            } else {
                activity.newsContent.setText(rsp.optString("info"));
            }
        } catch (Exception e) {
            // A body that is not JSON, such as plain text, makes the JSONObject constructor throw.
            // onError never reads its call argument, so null is passed.
            onError(null, e);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.newsContent.setText("暂无消息,请稍后重试");
    }
}
