/*
 * Android test case that fires real requests against ApiUrls endpoints and logs the status and
 * info of the RspBase reply. Only testChapterRule and testLogin send anything; the other test
 * methods are empty. Responses are only logged; nothing is asserted.
 */
package com.pellezo.reader.test;

import android.test.AndroidTestCase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.http.JsonStrCallback;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.ApiUrls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class Tests extends AndroidTestCase {
    public void testMatcher() {
    }

    //小说列表测试
    public void testNovelList() {


    }

    //小说详情
    public void testNovelInfo() {


    }

    //小说目录
    public void testNovelDir() {


    }

    //小说内容
    public void testChapterInfo() {


    }

    //相同小说测试;
    public void testChapterSame() {


    }

    public void testChapterRule() {
        // requestType 0 selects a GET; a null params map means no query parameters.
        getDataFromServer(0, ApiUrls.chapterRuleUrl(),null);
    }

    //登陆测试
    public void testLogin(){
        // These fixed form fields are posted to the login URL.
        HashMap<String,String> params = new HashMap<>();
        params.put("username", "test1");
        params.put("password", "123456");
        getDataFromServer(1, ApiUrls.loginUrl(), params);
    }



    /**
     * requestType 0 sends a GET with optional params, and 1 sends a POST form. Any other value
     * sends no request.
     */
    private void getDataFromServer(int requestType, String url, HashMap<String, String> params) {
        if (requestType == 0) {
            GetBuilder getBuilder = OkHttpUtils
                    .get()
                    .url(url);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    getBuilder.addParams(entry.getKey(), entry.getValue());
                }
            }
            getBuilder.build()
                    .execute(new JsonStrCallback<String>() {
                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            AppLogger.logInfo("status = " + result.getStatus() + " &info = " + result.getInfo());
                        }
                    });
        }

        if (requestType == 1) {
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
                    // Unlike the GET branch, params is iterated without a null check, so a POST
                    // needs a non-null map.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        postFormBuilder.addParams(entry.getKey(), entry.getValue());
                    }
                    postFormBuilder.build()
                            .execute(new StringCallback() {
                                // POST errors are swallowed with no logging.
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    Gson gson = GsonUtils.createGson();
                                    // The anonymous TypeToken captures RspBase<String> directly,
                                    // which is the same type JsonStrCallback derives by reflection
                                    // for the GET path.
                                    Type jsonType = new TypeToken<RspBase<String>>() {
                                    }.getType();
                                    RspBase<String> result = gson.fromJson(response, jsonType);
                                    AppLogger.logInfo("status = " + result.getStatus() + " &info = " + result.getInfo());
                                }
                            });
        }
    }
}
