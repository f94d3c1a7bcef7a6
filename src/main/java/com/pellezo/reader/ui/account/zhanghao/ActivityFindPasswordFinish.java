/*
 * Changes the logged-in user's password, then logs in again with it. resetHandler checks the two
 * entries and stores the new password in newPassWord. It then locks the form, shows a loading
 * dialog through LoadingDialogHelper and posts the user id and new password to the password URL.
 * ResetPasswordCallback handles that reply and can call autoLogin, whose reply goes to
 * AutoLoginCallback. A logged-in user must exist when the form is submitted, because its id is
 * read directly.
 */
package com.pellezo.reader.ui.account.zhanghao;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.pellezo.reader.R;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.FormatChecker;
import com.pellezo.reader.utils.LoadingDialogHelper;

/**修改密码 输入两次新密码，成功后用新密码自动登录（需已登录）
 */
public class ActivityFindPasswordFinish extends BaseActivity implements View.OnClickListener {
    private EditText newPasswordEdit;
    private EditText newPassword2Edit;
    private TextView finishButton;

    /**
     * Read by ResetPasswordCallback for the automatic login.
     */
    String newPassWord;

    private void initView() {
        newPasswordEdit = (EditText) findViewById(R.id.newpassword);
        newPassword2Edit = (EditText) findViewById(R.id.newpassword2);
        finishButton = (TextView) findViewById(R.id.bnFinish);

        finishButton.setOnClickListener(this);
    }

    private void resetHandler() {
        // Stored in the field before the checks run, so it holds the latest trimmed entry even
        // when a check fails. The callback reads it only after a request has gone out.
        newPassWord = newPasswordEdit.getText().toString().trim();
        String passWord2 = newPassword2Edit.getText().toString().trim();
        // Checks run in order: empty, over 16 characters, then mismatch. For example, "abc" and
        // "abd" clears both fields, while a 17-character first entry clears only the first.
        if (FormatChecker.isEmpty(newPassWord)) {
            Toast.makeText(this, "密码为空,请输入密码", Toast.LENGTH_SHORT).show();
        } else if (newPassWord.length() > 16) {
            Toast.makeText(this, "密码过长", Toast.LENGTH_SHORT).show();
            newPasswordEdit.setText("");
        } else if (!newPassWord.equals(passWord2)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            newPasswordEdit.setText("");
            newPassword2Edit.setText("");
        } else {
            // ResetPasswordCallback and AutoLoginCallback dismiss this dialog and unlock the form.
            setUIEnable(false);
            // This dialog comes from LoadingDialogHelper rather than BaseActivity.showDialog, so
            // BaseActivity.closeDialog would not dismiss it.
            LoadingDialogHelper.getInstance().show(this, "正在修改密码...");

            OkHttpUtils.post()
                    .url(ApiUrls.passwordUrl())
                    .addParams("userid", PelleZoApp.userManager.user.getId())
                    .addParams("newpassword", newPassWord)
                    .build()
                    .execute(new ResetPasswordCallback(this));
        }
    }

    /**
     * Logs in again with the new password; the reply goes to AutoLoginCallback.
     */
    void autoLogin(String name, String password) {
        // Same URL and parameter names as the login screen. The name is supplied by the caller
        // rather than read here.
        OkHttpUtils.post()
                .url(ApiUrls.loginUrl())
                .addParams("username", name)
                .addParams("password", password)
                .build()
                .execute(new AutoLoginCallback(this));
    }

    final void setUIEnable(boolean enable) {
        newPasswordEdit.setEnabled(enable);
        newPassword2Edit.setEnabled(enable);
        finishButton.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bnFinish:
                resetHandler();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password_finish);
        initView();
    }
}
