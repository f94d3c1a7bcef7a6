package com.pellezo.reader.ui.account.zhanghao;

import android.content.Intent;

class PhoneVerificationCallback extends com.a.a.a.b.c {
    final ActivityRegisterPhoneNumber activity;

    PhoneVerificationCallback(ActivityRegisterPhoneNumber activity) {
        this.activity = activity;
    }

    /**
     * Opens the code screen with request code 1, the code ActivityRegisterPhoneNumber checks in
     * onActivityResult.
     */
    @Override
    public void a(String response) {
        Intent intent = new Intent(activity, ActivityRegisterVerification_code.class);
        intent.putExtra("STRPHONE", activity.strPhone);
        intent.putExtra("VERCODE", activity.verCode);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void a(okhttp3.h request, Exception e) {

    }
}
