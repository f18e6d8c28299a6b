/*
 * Holds a RefreshParams and an AccountInfoParams in public fields, filled through setters that
 * each return the builder so calls can be chained.
 */
package com.tencent.reading.rss.channels.DataSupplier.params;

import com.tencent.reading.rss.channels.context.AccountInfoParams;

public class RequestBuilder {
    public RefreshParams refreshParams;
    public AccountInfoParams accountInfo;

    public RequestBuilder setRefreshParams(RefreshParams params) {
        this.refreshParams = params;
        return this;
    }

    public RequestBuilder setAccountInfo(AccountInfoParams accountInfo) {
        this.accountInfo = accountInfo;
        return this;
    }
}
