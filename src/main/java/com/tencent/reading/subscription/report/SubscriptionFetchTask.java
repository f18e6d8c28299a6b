/*
 * Timer task that, on each run, starts an HTTP request for the read log of a fixed channel id on
 * the thread pool. It registers itself as the listener, but its three callbacks are empty, so
 * results, errors and cancellations are all ignored.
 */
package com.tencent.reading.subscription.report;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.TimerTask;

/**
 * 定时发起订阅频道的请求
 */

public class SubscriptionFetchTask extends TimerTask implements HttpRecvListener {

    private String channelId = "kb_news_sub";

    @Override
    public void onHttpRecvOK(SignedRequest request, Object result) {
    }

    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode httpCode, String msg) {
    }

    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
    }

    @Override
    public void run() {
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildChannelReadLogRequest(channelId), this);
    }

}
