/*
 * Collects a phone number and password, checks them locally and posts them to the login URL.
 * AccountLoginCallback handles the reply. While a request is out, the form is locked and a loading
 * dialog is shown, and the callback undoes both. Registration runs in ActivityRegisterPhoneNumber,
 * started for result with request code 1. A result code of 3 from it closes this screen as well.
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

/**登录 手机号和密码登录，或进入注册
 */
public class ActivityAccountLogin extends BaseActivity implements View.OnClickListener {
    private EditText loginPhone;
    private EditText loginPassword;
    private TextView loginButton;
    private TextView register;

    private void initView() {
        loginPhone = (EditText) findViewById(R.id.loginphone);
        loginPassword = (EditText) findViewById(R.id.loginpassword);
        loginButton = (TextView) findViewById(R.id.loginbutton);
        register = (TextView) findViewById(R.id.register);

        loginButton.setOnClickListener(this);
        register.setOnClickListener(this);
    }

    /**
     * The same checks as registration; the request is sent only when all pass.
     */
    private void loginHandler() {
        // Both entries are trimmed, so surrounding spaces never reach the server and an entry of
        // only spaces is checked as an empty string.
        String phone = loginPhone.getText().toString().trim();
        String passWord = loginPassword.getText().toString().trim();
        // The checks run in order and stop at the first failure: phone missing, phone malformed,
        // password missing, password over 16 characters. A 17-character password clears only the
        // password field and keeps the phone.
        if (FormatChecker.isEmpty(phone)) {
            Toast.makeText(this, "手机号为空,请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (!FormatChecker.isPhone(phone)) {
            Toast.makeText(this, "手机号不合法,请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (FormatChecker.isEmpty(passWord)) {
            Toast.makeText(this, "密码为空,请输入密码", Toast.LENGTH_SHORT).show();
        } else if (passWord.length() > 16) {
            Toast.makeText(this, "密码过长", Toast.LENGTH_SHORT).show();
            loginPassword.setText("");
        } else {
            // AccountLoginCallback closes the dialog and unlocks the form on every reply.
            setUIEnable(false);
            // BaseActivity ignores this call if its dialog is already showing, so a second tap
            // cannot stack dialogs.
            showDialog(this, "正在登录...");

            OkHttpUtils.post()
                    .url(ApiUrls.loginUrl())
                    .addParams("username", phone)
                    .addParams("password", passWord)
                    .build()
                    .execute(new AccountLoginCallback(this));
        }
    }

    /**
     * Package-visible so AccountLoginCallback can unlock the form after the reply.
     */
    final void setUIEnable(boolean enable) {
        loginPhone.setEnabled(enable);
        loginPassword.setEnabled(enable);
        loginButton.setEnabled(enable);
        register.setEnabled(enable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 3 from the phone screen: registered, and RegisterCallback has saved the user.
        if (requestCode == 1 && resultCode == 3) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginbutton:
                loginHandler();
                break;
            case R.id.register:
                // Request code 1 is the value onActivityResult checks before finishing this
                // screen.
                startActivityForResult(new Intent(this, ActivityRegisterPhoneNumber.class), 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        initView();
    }
}
