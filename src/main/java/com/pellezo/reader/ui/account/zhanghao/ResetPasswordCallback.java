/*
 * Handles the password reset reply for ActivityFindPasswordFinish, parsing it through
 * ResetPasswordTypeToken and reading only status and info. On status 1 it shows the loading dialog
 * again and calls the activity's autoLogin with the stored user's name and the activity's
 * newPassWord; any other status or a network failure re-enables the form instead.
 */
package com.pellezo.reader.ui.account.zhanghao;

import okhttp3.Call;

import android.widget.Toast;

import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.callback.RspCallback;
import com.pellezo.reader.utils.GsonUtils;
import com.pellezo.reader.utils.LoadingDialogHelper;

class ResetPasswordCallback extends RspCallback {
    final ActivityFindPasswordFinish activity;

    ResetPasswordCallback(ActivityFindPasswordFinish activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String body) {
        RspBase rsp = GsonUtils.createGson().fromJson(body,
                new ResetPasswordTypeToken(this).getType());
        LoadingDialogHelper.getInstance().dismiss();
        if (rsp.getStatus() == 1) {
            Toast.makeText(activity, "密码修改成功", Toast.LENGTH_SHORT).show();

            // The dialog dismissed above is shown again to cover the login that autoLogin starts.
            LoadingDialogHelper.getInstance().show(activity, "自动登录...");
            activity.autoLogin(PelleZoApp.userManager.user.getName(), activity.newPassWord);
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
