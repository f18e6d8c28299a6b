/*
 * Switches the app to a given channel when run as a timer task. The channel id is written into the
 * feeds channel service and the skin config on the main thread, while a channel read-log request
 * is submitted directly from the timer thread. The task is its own HTTP listener, and all three
 * callbacks are empty, so the request's outcome is never acted on.
 */
package com.tencent.reading.module.home.main;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.module.home.main.skin.SkinConfig;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import java.util.TimerTask;

/**
 * Sets the current channel on the main thread and sends a request for it.
 */
public class ChannelSwitchTask extends TimerTask implements HttpRecvListener {
    /**
     * Empty until the constructor assigns it; the posted runnable reads this field when it
     * executes, not when it is posted.
     */
    public String channelId = "";

    public ChannelSwitchTask(String channelId) {
        this.channelId = channelId;
    }

    public void run() {
        MainThreadHandler mainThreadHandler = MainThreadHandler.getInstance();
        Runnable run = new Runnable() {
            public void run() {
                AppManifest.getInstance().queryService(IFeedsChannelService.class).setCurrentChlId(channelId);
                SkinConfig.getInstance().value = channelId;
            }
        };
        mainThreadHandler.post(run);
        ThreadPoolHelper.submitHttpRequest(NewsRequestBuilder.getInstance().buildChannelReadLogRequest(channelId), this);
    }

    public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String errMsg) {
    }

    public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
    }

    public void onHttpRecvCancelled(SignedRequest signedRequest) {
    }
}
