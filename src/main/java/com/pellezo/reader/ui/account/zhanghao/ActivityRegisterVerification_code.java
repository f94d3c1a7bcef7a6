/*
 * Second registration screen: receives the phone number and expected code from the phone screen as
 * Intent extras, and moves on to ActivityRegisterFinish only when the typed code matches. A resend
 * countdown is driven by CountdownHandler, which reposts MSG_COUNT_DOWN through mHandler once a
 * second and rewrites countDownSend until the count reaches zero. Result 2 from the finish screen
 * is passed back up so the phone screen can close as well.
 */
package com.pellezo.reader.ui.account.zhanghao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellezo.reader.R;
import com.pellezo.reader.ui.BaseActivity;

public class ActivityRegisterVerification_code extends BaseActivity implements View.OnClickListener {

    private TextView registerNextStep;
    private EditText verificationCode;
    private String strPhone;
    private String verCode;
    private String smsVerificationCode;
    private TextView tips;
    TextView countDownSend;


    /**
     * The message CountdownHandler switches on.
     */
    static final int MSG_COUNT_DOWN = 100;

    /**
     * Package-private, like countDownSend, because CountdownHandler posts each next tick through
     * this handler and updates that view.
     */
    Handler mHandler = new CountdownHandler(this);    // 倒计时

    private void countdown() {
        // arg1 carries the seconds left. The first tick arrives after one second with 9 and each
        // tick posts one less, so the 0 tick, which re-enables the button, lands about ten seconds
        // after this call.
        Message msg = mHandler.obtainMessage(MSG_COUNT_DOWN, 9, 0);
        mHandler.sendMessageDelayed(msg, 1000);
    }

    void initView(){
        registerNextStep = (TextView) findViewById(R.id.bnNext);
        tips = (TextView) findViewById(R.id.tips);
        countDownSend = (TextView) findViewById(R.id.reSend1);
        verificationCode = (EditText) findViewById(R.id.verification_code);

        registerNextStep.setOnClickListener(this);
        countDownSend.setOnClickListener(this);

        tips.setText("已向手机号 "+ strPhone +" 发送了一条验证短信");
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            case 1:
                switch (resultCode){
                    case 2://注册三的返回
                        setResult(2);
                        finish();
                    default:break;
                }
            default:break;
        }
    }
    @Override
    public void onClick(View view){

        switch (view.getId()){
            case R.id.bnNext:
                // Only the code sent by the phone screen lets registration go on.
                smsVerificationCode = verificationCode.getText().toString().trim();
                // If the VERCODE extra was missing, verCode is null and equals returns false, so
                // the screen cannot proceed.
                if (smsVerificationCode.equals(verCode)) {
                    Intent intent = new Intent(ActivityRegisterVerification_code.this,ActivityRegisterFinish.class);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(this, "验证码错误,请重新输入", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reSend1:  // 重新发送倒计时
                countDownSend.setText("重新发送(" + 60 + ")");
                countDownSend.setTextColor(Color.parseColor("#666666"));
                // The grey look and disabled state stay until the countdown's final tick restores
                // them.
                countDownSend.setBackgroundResource(R.drawable.input_bg_gray);
                countDownSend.setEnabled(false);
                countdown();
                break;
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register_verification_code);

        Intent intent = getIntent();        // 接收传递过来的电话号码
        strPhone = intent.getStringExtra("STRPHONE");
        // Extras are read before initView because initView writes strPhone into the tips text.
        verCode = intent.getStringExtra("VERCODE");

        initView();
        // The countdown starts at once because a code was just sent; resend stays off until it ends.
        countDownSend.setEnabled(false);
        countdown();
    }
}
