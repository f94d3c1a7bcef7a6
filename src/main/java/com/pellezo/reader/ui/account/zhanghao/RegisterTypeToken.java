/*
 * Subclassing Gson's TypeToken keeps the generic type RspBase<RegisterDataBean>, which erasure
 * would drop, so RegisterCallback can parse the reply.
 */
package com.pellezo.reader.ui.account.zhanghao;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.register.RegisterDataBean;

class RegisterTypeToken extends TypeToken<RspBase<RegisterDataBean>> {
    final RegisterCallback callback;

    RegisterTypeToken(RegisterCallback callback) {
        this.callback = callback;
    }
}
