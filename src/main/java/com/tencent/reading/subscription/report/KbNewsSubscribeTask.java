/*
 * Timer task that, each time it runs, sends a channel-read report request for the fixed channel
 * name kb_news_sub through TaskExecutor, with itself as the callback. All three callback methods
 * are empty, so success, error and cancellation are ignored and nothing is retried.
 */
package com.tencent.reading.subscription.report;

import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.TimerTask;

public class KbNewsSubscribeTask extends TimerTask implements HttpCallback {
    private String channelName = "kb_news_sub";

    @Override
    public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
    }

    @Override
    public void onHttpRecvError(HttpRequest3 httpRequest3, HttpCode httpCode, String str) {
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 httpRequest3, Object obj) {
    }

    @Override
    public void run() {
        TaskExecutor.sendRequest(NewsRequestFactory.getInstance().reportChannelRead(this.channelName), this);
    }
}
