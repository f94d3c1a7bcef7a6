/*
 * Last registration screen: checks the nickname, which must be a phone number, and the password
 * typed twice, then posts username and password to the register endpoint. registerHandler runs the
 * checks in a fixed order and stops at the first failure; only when all pass does it lock the form
 * and show a dialog before sending. RegisterCallback receives the reply, calls back into
 * setUIEnable and closeDialog, and sets result 2 on success so the earlier screens close.
 */
package com.pellezo.reader.ui.account.zhanghao;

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

/**注册 注册完成，提交昵称和密码
 */
public class ActivityRegisterFinish extends BaseActivity implements View.OnClickListener {
    private TextView registerButton;
    private EditText registerUserName;
    private EditText registerPassword;
    private EditText registerPassword2;

    private String nickName;
    private String passWord;
    private String passWord2;
    private void initView() {
        registerButton = (TextView) findViewById(R.id.registerbutton);
        registerUserName = (EditText) findViewById(R.id.registerusername);
        registerPassword = (EditText) findViewById(R.id.registerpassword);
        registerPassword2 = (EditText) findViewById(R.id.registerpassword2);

        registerButton.setOnClickListener(this);
    }
    /**
     * Each failed check shows one toast and ends the method, and fields holding bad input are
     * cleared. Example: passwords "abc123" and "abc124" pass every earlier check, then fail the
     * match, so both password fields are emptied. The length limit counts trimmed text, so 16
     * characters pass and 17 fail.
     */
    private void registerHandler(){
        nickName = registerUserName.getText().toString().trim();
        passWord = registerPassword.getText().toString().trim();
        passWord2 = registerPassword2.getText().toString().trim();
        if (FormatChecker.isEmpty(nickName)) {
            Toast.makeText(this, "昵称为空,请输入手机号", Toast.LENGTH_SHORT).show();
        }else if (!FormatChecker.isPhone(nickName)){
            Toast.makeText(this,"昵称不合法,请输入正确的手机号",Toast.LENGTH_SHORT).show();
            registerUserName.setText("");
        }else if (FormatChecker.isEmpty(passWord)){
            Toast.makeText(this,"密码为空,请输入密码",Toast.LENGTH_SHORT).show();
        }else if (passWord.length()>16){
            Toast.makeText(this,"密码过长",Toast.LENGTH_SHORT).show();
            registerPassword.setText("");
        }else if (FormatChecker.isEmpty(passWord2)){
            Toast.makeText(this,"请再次输入密码",Toast.LENGTH_SHORT).show();
        }else if (!passWord2.equals(passWord)){
            Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
            registerPassword.setText("");
            registerPassword2.setText("");
        }else {     // 提交注册信息
            // Locking the form before the request stops a second tap from sending another
            // registration while the first is in flight.
            setUIEnable(false);     // 设置UI不可操作
            showDialog(this,"正在注册...");

            OkHttpUtils.post()
                    .url(ApiUrls.registerUrl())
                    .addParams("username", nickName)
                    .addParams("password", passWord)
                    .build()
                    .execute(new RegisterCallback(this));     // 注册结果
        }
    }

    /**
     * Package-private so RegisterCallback can unlock the form after any reply.
     */
    final void setUIEnable(boolean enable) {     // 设置UI是否可操作
        registerButton.setEnabled(enable);
        registerUserName.setEnabled(enable);
        registerPassword.setEnabled(enable);
        registerPassword2.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerbutton:
                registerHandler();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register_finish2);
        initView();
    }
}
