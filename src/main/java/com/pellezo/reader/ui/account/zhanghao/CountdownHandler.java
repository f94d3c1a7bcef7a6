/*
 * Drives the resend countdown on ActivityRegisterVerification_code: each MSG_COUNT_DOWN message
 * carries the seconds left in arg1, and while that is above zero the handler shows it and posts
 * the next message one second later with one less. At zero it restores the resend button's white
 * text, normal background and enabled state.
 */
package com.pellezo.reader.ui.account.zhanghao;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.pellezo.reader.R;

class CountdownHandler extends Handler {
    final ActivityRegisterVerification_code activity;

    CountdownHandler(ActivityRegisterVerification_code activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ActivityRegisterVerification_code.MSG_COUNT_DOWN:
                int left = msg.arg1;
                if (left > 0) {
                    activity.countDownSend.setText("重新发送(" + String.valueOf(left) + ")");
                    Message message = activity.mHandler.obtainMessage(ActivityRegisterVerification_code.MSG_COUNT_DOWN, left - 1, 0);    // 倒计时
                    activity.mHandler.sendMessageDelayed(message, 1000);
                } else {
                    activity.countDownSend.setText("重新发送");
                    activity.countDownSend.setTextColor(Color.parseColor("#FFFFFF"));
                    activity.countDownSend.setBackgroundResource(R.drawable.resend_bg_noraml);
                    activity.countDownSend.setEnabled(true);
                }
                break;
            // Other message codes are ignored.
            default:
                break;
        }
    }
}
