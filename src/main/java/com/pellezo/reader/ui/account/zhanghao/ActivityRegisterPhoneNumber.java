/*
 * First registration screen: takes a phone number, checks it, and asks the server to text a
 * freshly made code to it. strPhone and verCode are kept in package-private fields because
 * PhoneVerificationCallback reads them when the request succeeds and passes both to the
 * verification screen. That screen is started for result 1, and a result of 2 coming back closes
 * this one too.
 */
package com.pellezo.reader.ui.account.zhanghao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.FormatChecker;

import java.security.SecureRandom;

//注册
public class ActivityRegisterPhoneNumber extends BaseActivity implements View.OnClickListener{
    private EditText phoneNumber;
    String strPhone;
    String verCode;


    /**
     * Makes a new six-digit verCode and asks the server to send it to strPhone. The reply body is
     * not inspected. Any successful reply opens the verification screen through
     * PhoneVerificationCallback, which checks the typed code against verCode.
     */
    private void registerStepFirst(){
        // nextInt(900000) gives 0 to 899999, so the code runs from 100000 to 999999 and is always
        // six digits.
        verCode = String.valueOf(100000 + new SecureRandom().nextInt(900000));
        OkHttpUtils.get()
                .url(ApiUrls.verifyCodeUrl())
                .addParams("phone", strPhone)
                .addParams("code", verCode)
                .build()
                .execute(new PhoneVerificationCallback(this));
    }

    void initView(){
        TextView registerNextStep;
        registerNextStep = (TextView) findViewById(R.id.bnNext);
        registerNextStep.setOnClickListener(this);

        phoneNumber = (EditText)findViewById(R.id.phonenumber);
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode){
            // Request 1 is the verification screen; result 2 means registration finished, so this
            // screen reports 3 to its own caller and closes.
            case 1:
                switch (resultCode){
                    case 2://注册二的返回
                        setResult(3);//返回首页
                        finish();
                    default:break;
                }
            default:break;
        }
    }
    @Override
    public void onClick(View view){
        // Read on every click and stored before the request, so the callback passes on the number
        // that was actually checked.
        strPhone = phoneNumber.getText().toString().trim();
        if (FormatChecker.isEmpty(strPhone)) {
            Toast.makeText(this, "手机号为空,请输入手机号", Toast.LENGTH_SHORT).show();
        }else if (!FormatChecker.isPhone(strPhone)){
            Toast.makeText(this,"手机号不合法,请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }else {
            registerStepFirst();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register_phonenumber);
        initView();
    }
}
