/*
 * Reads data.status from a JSON response; only when it is "1" does it store data.title in
 * RequestCenter.updateMessage and post "show_update_info" on EventBus for subscribers. Malformed
 * JSON is logged, and network errors are ignored.
 */
package com.pellezo.reader.book;

import com.zhy.http.okhttp.callback.StringCallback;

import de.greenrobot.event.EventBus;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckCallback extends StringCallback {
    @Override
    public void onResponse(String string) {
        try {
            JSONObject data = new JSONObject(string).optJSONObject("data");
            if (data != null && "1".equals(data.optString("status"))) {
                RequestCenter.updateMessage = data.optString("title");
                EventBus.getDefault().post("show_update_info");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Call call, Exception exception) {

    }

}
