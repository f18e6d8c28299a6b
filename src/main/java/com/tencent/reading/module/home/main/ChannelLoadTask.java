/*
 * Timer task that, when fired, marks a channel as the current one and sends a read report for it.
 * The marking is posted to TaskExecutor and sets both the feeds service's current channel and
 * HomeState's selected tab in one runnable, so the two stay in step. The report goes through
 * RequestExecutor with this task as its callback.
 */
package com.tencent.reading.module.home.main;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.async.TaskExecutor;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.network.RequestExecutor;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import java.util.TimerTask;

public class ChannelLoadTask
        extends TimerTask
        implements HttpCallback {

    private String channelId = "";

    public ChannelLoadTask(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void run() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ((IFeedsChannelService) AppManifest.getInstance().queryService(IFeedsChannelService.class)).setCurrentChlId(channelId);
                HomeState.getInstance().selectedTab = channelId;
            }
        });
        RequestExecutor.execute(NewsRequestFactory.getInstance().reportChannelRead(channelId), this);
    }

    /**
     * Every HTTP outcome (cancel, error or success) is ignored, so a failed report has no effect
     * on the task.
     */
    @Override
    public void onHttpRecvCancelled(HttpRequest3 request3) {
    }

    @Override
    public void onHttpRecvError(HttpRequest3 request3, HttpCode httpCode, String msg) {
    }

    @Override
    public void onHttpRecvOK(HttpRequest3 request3, Object obj) {
    }
}
