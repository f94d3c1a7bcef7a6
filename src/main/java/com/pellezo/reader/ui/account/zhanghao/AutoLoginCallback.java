/*
 * Handles the login reply that follows a password reset on ActivityFindPasswordFinish. It parses
 * the body through AutoLoginTypeToken and dismisses the shared loading dialog before branching;
 * status 1 with info "success" saves the returned user and closes the screen, and any other reply
 * re-enables the form and shows the info text. Unlike the register and login callbacks it unlocks
 * the form only on failure paths, since success ends the activity.
 */
package com.pellezo.reader.ui.account.zhanghao;

import okhttp3.Call;

import android.widget.Toast;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.User;
import com.pellezo.reader.bean.register.RegisterDataBean;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

class AutoLoginCallback extends RspCallback {
    final ActivityFindPasswordFinish activity;

    AutoLoginCallback(ActivityFindPasswordFinish activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        RspBase<RegisterDataBean> rsp = GsonUtils.createGson().fromJson
                (body, new AutoLoginTypeToken(this).getType());
        LoadingDialogHelper.getInstance().dismiss();
        if (rsp.getStatus() == 1) {
            if ("success".equals(rsp.getInfo())) {
                // 记录持久化用户信息
                User user = new User(rsp.getData().getId(), rsp.getData().getName(), rsp.getData().getPassword(),
                        rsp.getData().getReg_ip(), rsp.getData().getReg_time(),rsp.getData().getAvatar()
                );
                PelleZoApp.userManager.saveUser(user);
                Toast.makeText(activity, "自动登录刷新成功", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                activity.setUIEnable(true);
                Toast.makeText(activity, rsp.getInfo(), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.setUIEnable(true);
            Toast.makeText(activity, rsp.getInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call call, Exception e) {
        activity.setUIEnable(true);
        LoadingDialogHelper.getInstance().dismiss();
    }
}
