/*
 * Reacts to the request that sends the SMS code: any response opens the verification screen for
 * result 1 with the phone number and generated code as the STRPHONE and VERCODE extras it reads,
 * while an error only shows a toast.
 */
package com.pellezo.reader.ui.account.zhanghao;

import okhttp3.Call;

import com.zhy.http.okhttp.callback.StringCallback;

import android.content.Intent;
import android.widget.Toast;

class PhoneVerificationCallback extends StringCallback {
    final ActivityRegisterPhoneNumber activity;

    PhoneVerificationCallback(ActivityRegisterPhoneNumber activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        Intent intent = new Intent(activity, ActivityRegisterVerification_code.class);
        intent.putExtra("STRPHONE", activity.strPhone);
        intent.putExtra("VERCODE", activity.verCode);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onError(Call request, Exception e) {
        Toast.makeText(activity, "验证码发送失败,请重试", Toast.LENGTH_SHORT).show();
    }
}
