/*
 * Bundles a channel request builder with its refresh parameters for one load. Each setter returns
 * this, so a request can be built in one chain, such as new
 * SupplyRequest().setChannel(c).setRefreshParams(p), and each field stays null until set.
 */
package com.tencent.reading.rss.channels.DataSupplier.params;

import com.tencent.reading.rss.channels.source.ChannelRequestBuilder;

/**
 * 加载封装,包含请求的channel,以及周边参数
 */
public class SupplyRequest {

    private RefreshParams refreshParams;

    private ChannelRequestBuilder channel;

    public RefreshParams getRefreshParams() {
        return this.refreshParams;
    }

    public SupplyRequest setRefreshParams(RefreshParams params) {
        this.refreshParams = params;
        return this;
    }

    public ChannelRequestBuilder getChannel() {
        return this.channel;
    }

    public SupplyRequest setChannel(ChannelRequestBuilder channel) {
        this.channel = channel;
        return this;
    }
}
