package com.tencent.reading.rss.channels.DataSupplier.params;

import com.tencent.reading.rss.channels.DataSupplier.params.ChannelQuery;

/**
 * 加载封装,包含请求的channel,以及周边参数
 */
public class SupplyRequest {

    /**
     * Both fields stay null until their setters are called.
     */
    private RefreshParams refreshParams;

    private ChannelQuery channel;

    public RefreshParams getRefreshParams() {
        return this.refreshParams;
    }

    /**
     * Setters return this so a request can be built in one chained expression. The value is stored
     * as given, including null.
     */
    public SupplyRequest setRefreshParams(RefreshParams params) {
        this.refreshParams = params;
        return this;
    }

    public ChannelQuery getChannel() {
        return this.channel;
    }

    public SupplyRequest setChannel(ChannelQuery channel) {
        this.channel = channel;
        return this;
    }
}
