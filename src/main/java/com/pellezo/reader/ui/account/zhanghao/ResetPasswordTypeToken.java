/*
 * Subclassing Gson's TypeToken with the raw RspBase type suits ResetPasswordCallback, which reads
 * only status and info.
 */
package com.pellezo.reader.ui.account.zhanghao;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;

class ResetPasswordTypeToken extends TypeToken<RspBase> {
    final ResetPasswordCallback callback;

    ResetPasswordTypeToken(ResetPasswordCallback callback) {
        this.callback = callback;
    }
}
