/*
 * Subclassing Gson's TypeToken keeps the generic type RspBase<RegisterDataBean>, which erasure
 * would drop, so AccountLoginCallback can parse the reply.
 */
package com.pellezo.reader.ui.account.zhanghao;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;
import com.pellezo.reader.bean.register.RegisterDataBean;

class AccountLoginTypeToken extends TypeToken<RspBase<RegisterDataBean>> {
    final AccountLoginCallback callback;

    AccountLoginTypeToken(AccountLoginCallback callback) {
        this.callback = callback;
    }
}
