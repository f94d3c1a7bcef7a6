/*
 * Shows the current user's name, with actions to change the password or log out. The user is read
 * from PelleZoApp.userManager once, in onCreate. With no user, the name reads "未登录" and both
 * actions are hidden with no listeners attached. Each action finishes this screen, so the next
 * visit reads the user state again.
 */
package com.pellezo.reader.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pellezo.reader.R;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.ui.BaseActivity;
import com.pellezo.reader.ui.account.zhanghao.ActivityFindPasswordFinish;

/**账号设置 显示当前用户，修改密码，退出登录
 */
public class ActivityAccountSetting extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setting);
        TextView userName = (TextView) findViewById(R.id.username);
        TextView changePassword = (TextView) findViewById(R.id.changepassword);
        TextView logout = (TextView) findViewById(R.id.logout);

        // Password change and logout only make sense for a logged-in user.
        if (PelleZoApp.userManager.user != null) {
            userName.setText(PelleZoApp.userManager.user.getName());
            changePassword.setOnClickListener(this);
            logout.setOnClickListener(this);
        } else {
            userName.setText("未登录");
            changePassword.setVisibility(View.GONE);
            logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changepassword:
                // The change-password screen sends the stored user's id, so it is reached only
                // from the logged-in branch that registers this listener.
                startActivity(new Intent(this, ActivityFindPasswordFinish.class));
                finish();
                break;
            case R.id.logout:
                // The user is cleared before the screen closes. Any screen that reads userManager
                // afterwards sees no user.
                PelleZoApp.userManager.clearUser();
                Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }
}
