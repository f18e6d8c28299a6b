/*
 * Drives loading of a video channel's list. refresh and loadMore ask the loader created by
 * initLoader for data, and a lock-guarded loading flag lets only one request run at a time. Each
 * loader callback logs the outcome, clears the flag and posts a result message. The handler passes
 * that message to the view on its own thread and hides the loading indicator. release marks the
 * presenter released and drops queued messages, and from then on any message still dispatched is
 * ignored.
 */
package com.tencent.reading.bixin.video.presenter;

import android.os.Handler;
import android.os.Message;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.autoplay.RequestCallback;
import com.tencent.reading.bixin.video.autoplay.VideoReporter;
import com.tencent.reading.bixin.video.data.BixinVideoListCallback;
import com.tencent.reading.bixin.video.data.BixinVideoListLoader;
import com.tencent.reading.bixin.video.view.ChannelDataView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.rss.RssReporter;
import com.tencent.reading.rss.channels.util.ChannelRefreshTimes;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;

public class NewsListPresenter implements ListPresenter {
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * construction must happen on a thread with a Looper, and all view calls below run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Checked first, so a message already being dispatched after release never touches the
            // view.
            if (NewsListPresenter.this.released) {
                return;
            }
            // A success (0) with null data leaves the list alone, a failure (1) calls refresh with
            // null data, and a cancel (2) or any other value only reaches hideLoading.
            switch (message.what) {
                case 0:
                    RssItemsData rssItemsData = (RssItemsData) message.obj;
                    int partId = message.arg1;
                    if (rssItemsData != null) {
                        NewsListPresenter.this.view.refresh(rssItemsData, partId);
                        break;
                    }
                    break;
                case 1:
                    NewsListPresenter.this.view.refresh(null, Integer.valueOf(message.arg1));
                    break;
            }
            // Runs for every message, including cancel.
            NewsListPresenter.this.view.hideLoading();
        }
    };

    protected BixinVideoListCallback loader;

    protected ChannelDataView view;

    /**
     * Guards loading, which the loader callbacks may clear from another thread.
     */
    private final Object lock = new Object();

    private boolean loading = false;

    private volatile boolean released = false;

    protected String channelId;

    public NewsListPresenter(ChannelDataView channelDataView, String channelId) {
        this.view = channelDataView;
        this.channelId = channelId;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers.
        initLoader();
    }

    protected void initLoader() {
        this.loader = new BixinVideoListLoader();
    }

    @Override
    public boolean isLoading() {
        boolean loading;
        synchronized (this.lock) {
            loading = this.loading;
        }
        return loading;
    }

    protected void setLoading(boolean loading) {
        synchronized (this.lock) {
            this.loading = loading;
        }
    }

    @Override
    public void refresh(String slingReason) {
        // A second refresh while any request, refresh or loadMore, is in flight is dropped
        // silently, with no callback and no hideLoading.
        if (isLoading()) {
            return;
        }
        logRequest("getDiscoveryNews", "init_request_start", "");
        // The init-time tracker's finish is reported only from onSuccess, so a failure or cancel
        // leaves the start unmatched.
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onListRequestStart();
        // The flag is set before the loader call so that a callback arriving synchronously still
        // clears it afterwards.
        setLoading(true);
        this.loader.refresh(new RequestCallback() {
            @Override
            public void onSuccess(RssItemsData rssItemsData, int partId) {
                NewsListPresenter.this.trackRequestFinish();
                NewsListPresenter.this.logRequest("getDiscoveryNews", "init_request_finish_success", NewsListPresenter.this.summarize(rssItemsData));
                // The channel's last refresh time is recorded on success only.
                ChannelRefreshTimes.setLastRefreshTime(Long.valueOf(System.currentTimeMillis()), NewsListPresenter.this.channelId, "");
                // The flag is cleared before the message is posted, so by the time the view sees
                // the result a new request can already start.
                NewsListPresenter.this.setLoading(false);
                NewsListPresenter.this.sendResult(0, rssItemsData, partId);
            }

            @Override
            public void onFail(int errorCode, int partId) {
                NewsListPresenter.this.logRequest("getDiscoveryNews", "init_request_finish_fail", "code:" + errorCode);
                NewsListPresenter.this.setLoading(false);
                NewsListPresenter.this.sendResult(1, null, partId);
            }

            @Override
            public void onCancel(int requestId) {
                NewsListPresenter.this.logRequest("getDiscoveryNews", "init_request_finish_cancel", "");
                NewsListPresenter.this.setLoading(false);
                // The cancel path puts requestId into the same arg1 slot that carries partId
                // elsewhere.
                NewsListPresenter.this.sendResult(2, null, requestId);
            }
        }, true);
        // Runs right after the request is issued, not when the result arrives.
        reportRequest(slingReason);
    }

    private void trackRequestFinish() {
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onListRequestFinish();
    }

    @Override
    public void loadMore(int seq, boolean upOrDown, Item keyItem, String slingReason, int partId) {
        if (isLoading()) {
            return;
        }
        logRequest("getDiscoveryNews", slingReason, "");
        setLoading(true);
        this.loader.loadMore(new RequestCallback() {
            @Override
            public void onSuccess(RssItemsData rssItemsData, int partId) {
                NewsListPresenter.this.logRequest("getDiscoveryNews", "fetch_more_request_finish_success", NewsListPresenter.this.summarize(rssItemsData));
                ChannelRefreshTimes.setLastRefreshTime(Long.valueOf(System.currentTimeMillis()), NewsListPresenter.this.channelId, "");
                NewsListPresenter.this.setLoading(false);
                NewsListPresenter.this.sendResult(0, rssItemsData, partId);
            }

            @Override
            public void onFail(int errorCode, int partId) {
                NewsListPresenter.this.logRequest("getDiscoveryNews", "fetch_more_request_finish_fail", "code:" + errorCode);
                NewsListPresenter.this.setLoading(false);
                NewsListPresenter.this.sendResult(1, null, partId);
            }

            @Override
            public void onCancel(int requestId) {
                NewsListPresenter.this.logRequest("getDiscoveryNews", "fetch_more_request_finish_cancel", "");
                NewsListPresenter.this.setLoading(false);
                NewsListPresenter.this.sendResult(2, null, requestId);
            }
        }, seq, upOrDown, this.channelId, keyItem, partId);
        reportRequest(slingReason);
    }

    @Override
    public void handleItem(Item item) {
    }

    // msgName: 0 = success, 1 = failure, 2 = cancelled
    protected void sendResult(int msgName, RssItemsData data, int partId) {
        Message message = new Message();
        message.what = msgName;
        message.arg1 = partId;
        message.obj = data;
        this.handler.sendMessage(message);
    }

    @Override
    public void release() {
        // The flag is set before the queue is cleared, so a message taken for dispatch in between
        // still sees released and returns.
        this.released = true;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    protected void reportRequest(String slingReason) {
        RssReporter.reportElementClick(slingReason, "list_article", null);
    }

    protected void logRequest(String category, String type, String ext) {
        // The channel is read from the view, not from channelId, so the view must be non-null
        // here.
        String channel = this.view.getChannelId();
        VideoReporter.logRequest(category, type, ext, channel);
    }

    protected String summarize(RssItemsData rssItemsData) {
        return VideoReporter.summarize(rssItemsData);
    }
}
