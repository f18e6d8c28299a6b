/*
 * Wraps one immutable string value as a Callback implementation.
 */
package com.tencent.qimei.token;

import com.tencent.qimei.api.callback.Callback;

public class TokenHolder implements Callback {
    public final String value;

    public TokenHolder(String value) {
        this.value = value;
    }
}
