/*
 * Handles the register endpoint's reply for ActivityRegisterFinish. The body is parsed through
 * RegisterTypeToken; only status 1 with info "success" saves the returned user through
 * PelleZoApp.userManager, sets result 2 and closes the screen, so the verification and phone
 * screens close in turn. Any other reply shows the server's info text. Every parsed reply ends by
 * closing the dialog and unlocking the form.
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

/**
 * 注册结果返回登录界面，提示注册是否成功
 *
 */
class RegisterCallback extends RspCallback<RegisterDataBean> {
    final ActivityRegisterFinish activity;

    RegisterCallback(ActivityRegisterFinish activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        RspBase<RegisterDataBean> rsp = GsonUtils.createGson().fromJson
                (body, new RegisterTypeToken(this).getType());
        if (rsp.getStatus() == 1) {    // 注册成功
            if ("success".equals(rsp.getInfo())) {
                User user = new User(rsp.getData().getId(), rsp.getData().getName(), rsp.getData().getPassword(),
                        rsp.getData().getReg_ip(), rsp.getData().getReg_time(),rsp.getData().getAvatar()
                );
                // 持久化用户信息
                PelleZoApp.userManager.saveUser(user);
                Toast.makeText(activity, rsp.getInfo(), Toast.LENGTH_SHORT).show();
                // Result 2 is what ActivityRegisterVerification_code waits for on request 1 before
                // closing itself.
                activity.setResult(2);
                activity.finish();
            } else {
                Toast.makeText(activity, rsp.getInfo(), Toast.LENGTH_SHORT).show();
            }
        } else {    // 注册失败,错误信息在：RspBase
            Toast.makeText(activity, rsp.getInfo(), Toast.LENGTH_SHORT).show();
        }
        // Still runs after finish(), which only schedules the close, so the dialog is dismissed on
        // every branch.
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
