package com.pellezo.reader.book;

import de.greenrobot.event.EventBus;

import okhttp3.h;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateCheckCallback extends com.a.a.a.b.c {
    @Override
    public void a(String string) {
        try {
            JSONObject data = new JSONObject(string).optJSONObject("data");
            if ("1".equals(data.optString("status"))) {
                // The title is stored before posting, so subscribers to "show_update_info" can
                // read RequestCenter.updateMessage.
                RequestCenter.updateMessage = data.optString("title");
                EventBus.getDefault().post("show_update_info");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(h call, Exception exception) {

    }

}
