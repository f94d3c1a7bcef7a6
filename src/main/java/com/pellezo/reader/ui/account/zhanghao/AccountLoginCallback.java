/*
 * Handles the reply to an account login request made from ActivityAccountLogin. onSuccess parses
 * the body into RspBase<RegisterDataBean> through AccountLoginTypeToken; only status 1 with info
 * "success" stores the returned user through PelleZoApp.userManager and closes the screen, while
 * every other reply shows the server's info text. Both the success and failure paths end by
 * closing the activity's dialog and re-enabling its form.
 */
package com.pellezo.reader.ui.account.zhanghao;

import okhttp3.Call;

import android.widget.Toast;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.User;
import com.pellezo.reader.bean.register.RegisterDataBean;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.utils.GsonUtils;

class AccountLoginCallback extends RspCallback<RegisterDataBean> {
    final ActivityAccountLogin activity;

    AccountLoginCallback(ActivityAccountLogin activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        RspBase<RegisterDataBean> rsp = GsonUtils.createGson().fromJson
                (body, new AccountLoginTypeToken(this).getType());
        // Status 1 alone is not enough: info must also equal "success", otherwise the info text is
        // shown as the error.
        if (rsp.getStatus() == 1) {
            if ("success".equals(rsp.getInfo())) {
                User user = new User(rsp.getData().getId(), rsp.getData().getName(), rsp.getData().getPassword(),
                        rsp.getData().getReg_ip(), rsp.getData().getReg_time(),rsp.getData().getAvatar()
                );

                PelleZoApp.userManager.saveUser(user);
                Toast.makeText(activity, "登陆成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, rsp.getInfo(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, rsp.getInfo(), Toast.LENGTH_SHORT).show();
        }
        // Runs after finish() too, since finish() only schedules the close, so the dialog is
        // dismissed and the form unlocked whichever branch ran.
        activity.closeDialog();
        activity.setUIEnable(true);
    }

    /**
     * A failed request unlocks the form too; the default only dismisses LoadingDialogHelper.
     */
    @Override
    public void onFailure(Call call, Exception e) {
        super.onFailure(call, e);
        Toast.makeText(activity, "网络连接失败,请重试", Toast.LENGTH_SHORT).show();
        activity.closeDialog();
        activity.setUIEnable(true);
    }
}
