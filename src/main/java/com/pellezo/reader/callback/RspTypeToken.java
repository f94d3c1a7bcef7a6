/*
 * Gson type token for RspBase of Ts that also keeps the callback it was built for.
 */
package com.pellezo.reader.callback;

import com.google.gson.reflect.TypeToken;
import com.pellezo.reader.bean.RspBase;

class RspTypeToken<Ts> extends TypeToken<RspBase<Ts>> {

    final RspCallback<Ts> callback;

    RspTypeToken(RspCallback<Ts> callback) {
        this.callback = callback;
    }
}
