/*
 * Adapts an xUtils progress callback to the IParseJsonDataCallBack listener. Start, waiting and
 * finish events map one-to-one onto onStart, onReady and onComplete. A successful body is logged
 * and handed on as raw JSON. Errors show a toast and then call onFailed, except for a few
 * exception types.
 */
package com.pellezo.reader.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pellezo.reader.utils.GsonUtils;

import java.lang.reflect.InvocationTargetException;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

public class NetCallBack implements Callback.ProgressCallback<String> {
    private Context mContext;
    private IParseJsonDataCallBack mIParseJsonData;

    public NetCallBack(Context context, IParseJsonDataCallBack iParseJsonData) {
        this.mContext = context;
        this.mIParseJsonData = iParseJsonData;
    }

    @Override
    public void onSuccess(String result) {
        Log.d("x_log", "JSON: " + result);
        Gson gson = GsonUtils.createGson();
        JsonResponse jsonRes = gson.fromJson(result, JsonResponse.class);
        // The listener receives the original response string, not the JsonResponse object.
        mIParseJsonData.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // HttpException and ClassCastException show a toast and still reach onFailed.
        // NullPointerException, IllegalAccessException and InvocationTargetException return early,
        // so the listener gets no onFailed for them.
        if (ex instanceof HttpException) {
            Toast.makeText(mContext, "网络错误" + ((HttpException) ex).getResult(), Toast.LENGTH_SHORT).show();
        } else if (ex instanceof ClassCastException) {
            Toast.makeText(mContext, "网络请求发生未知的异常" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        } else if (ex instanceof NullPointerException) {
            // 防止逻辑过程其他人调用空指针造成崩溃
            return;
        } else if (ex instanceof IllegalAccessException) {
            return;
        } else if (ex instanceof InvocationTargetException) {
            return;
        }

        // Also reached by any exception type not matched above, without a toast.
        mIParseJsonData.onFailed();

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        mIParseJsonData.onComplete();
    }

    @Override
    public void onWaiting() {
        mIParseJsonData.onReady();
    }

    @Override
    public void onStarted() {
        mIParseJsonData.onStart();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
    }

    /**
     * The callbacks receive no error detail; onSuccess is the only method that gets data.
     */
    public interface IParseJsonDataCallBack {
        void onSuccess(String result);

        void onStart();

        void onFailed();

        void onReady();

        void onComplete();


    }
}
